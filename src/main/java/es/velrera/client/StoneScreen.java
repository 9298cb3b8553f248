/*
 * A client screen, opened from a server packet, that either asks the player to name a new home or
 * lists the homes stored on a stone as travel buttons. init lays out a centered panel whose height
 * depends on the mode and the home count. render draws the panel, the item, the title and, when
 * rows are tall enough, a coordinate line under each button, while tick counts elapsed ticks for
 * the optional return button. Each choice goes to the server as an Action carrying the packet's
 * token and an index: a home's position, -1 with a name, -3 for return, or -2 when closed without
 * a choice.
 */
package es.velrera.client;

import es.velrera.HomeStoneItem;
import es.velrera.StoneHomes;
import es.velrera.StoneNetwork;
import es.velrera.TravelCost;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public final class StoneScreen extends Screen {

    private final StoneNetwork.Open packet;
    private EditBox name;
    /**
     * Set by send before the screen closes, so onClose skips the cancel action.
     */
    private boolean submitted;
    private Button returnButton;
    /**
     * Client ticks since the screen opened, compared against the packet's returnTicks.
     */
    private int elapsed;
    private int rowHeight;
    private int left;
    private int top;
    private int panelWidth;
    private int panelHeight;

    public StoneScreen(StoneNetwork.Open packet) {
        super(Component.translatable(packet.naming() ? "screen.velrera.name" : "screen.velrera.choose"));
        this.packet = packet;
    }

    @Override
    protected void init() {
        panelWidth = Math.min(340, width - 16);
        int count = StoneHomes.read(packet.stone()).size();
        // With a return button, rows shrink to 24, which leaves no room for the coordinate line
        // that render only draws when rowHeight is at least 32.
        rowHeight = packet.returnTicks() > 0 ? 24 : 32;
        // For example, three homes without a return button give 70 + 3 * 32 = 166.
        panelHeight = packet.naming()
                ? 170
                : 70 + count * rowHeight + (packet.returnTicks() > 0 ? 26 : 0);
        left = (width - panelWidth) / 2;
        top = Math.max(4, (height - panelHeight) / 2);
        int inner = panelWidth - 24;
        if (packet.naming()) {
            // init runs again on resize, so the typed text is carried over to the new box.
            String previous = name == null ? "" : name.getValue();
            name = addRenderableWidget(new EditBox(font, left + 12, top + 55, inner, 22, Component.translatable("screen.velrera.name")));
            name.setMaxLength(32);
            name.setValue(previous);
            Button save = addRenderableWidget(Button.builder(Component.translatable("screen.velrera.save"),
                    btn -> send(-1, name.getValue().strip())).bounds(left + 12, top + 92, inner, 20).build());
            // The responder only fires on later edits, so the initial state is checked here
            // against the carried-over text.
            save.active = validName(previous);
            name.setResponder(value -> save.active = validName(value));
            setInitialFocus(name);
        } else {
            List<StoneHomes.Home> homes = StoneHomes.read(packet.stone());
            HomeStoneItem item = (HomeStoneItem) packet.stone().getItem();
            for (int index = 0; index < homes.size(); index++) {
                // A per-iteration copy, because the button lambda cannot capture the changing loop
                // variable.
                int selected = index;
                StoneHomes.Home home = homes.get(index);
                ResourceKey<Level> dimension = HomeStoneItem.dimension(home);
                // The row stays disabled when the home's dimension cannot be resolved or the item
                // refuses travel from the current dimension.
                boolean allowed = minecraft.player != null && dimension != null && item.canTravel(minecraft.player.level().dimension(), dimension);
                String cost;
                if (allowed) {
                    boolean cross = !minecraft.player.level().dimension().equals(dimension);
                    // A dragon stone or creative mode costs nothing, a dimension change costs a
                    // fixed number of levels, and otherwise the cost comes from the distance to
                    // the bottom center of the home block.
                    int amount = item.isDragon() || minecraft.player.getAbilities().instabuild ? 0 : cross ? HomeStoneItem.CROSS_DIMENSION_LEVELS : TravelCost.forDistance(minecraft.player.position().distanceTo(Vec3.atBottomCenterOf(home.pos())));
                    cost = Component.translatable(cross ? "screen.velrera.levels" : "screen.velrera.points", amount).getString();
                } else {
                    cost = Component.translatable("screen.velrera.unavailable").getString();
                }
                // The name is cut so that the name and cost fit on one row, keeping at least 40
                // pixels for the name.
                String label = font.plainSubstrByWidth(home.name(), Math.max(40, inner - font.width(cost) - 24)) + " · " + cost;
                Button button = addRenderableWidget(Button.builder(Component.literal(label), btn -> send(selected, ""))
                        .bounds(left + 12, top + 34 + index * rowHeight, inner, 20).build());
                button.active = allowed;
            }
            if (packet.returnTicks() > 0) {
                returnButton = addRenderableWidget(Button.builder(returnLabel(), btn -> send(-3, ""))
                        .bounds(left + 12, top + 34 + homes.size() * rowHeight, inner, 20).build());
            }
        }
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), btn -> onClose())
                .bounds(left + 12, top + panelHeight - 28, inner, 20).build());
    }

    private boolean validName(String value) {
        String clean = value.strip();
        // This rejects control characters and the section sign, as well as any name equal,
        // ignoring case, to an existing home.
        return !clean.isBlank() && clean.length() <= 32 && clean.chars().noneMatch(ch -> Character.isISOControl(ch) || ch == '\u00a7')
                && StoneHomes.read(packet.stone()).stream().noneMatch(home -> home.name().equalsIgnoreCase(clean));
    }

    private Component returnLabel() {
        // Remaining seconds are rounded up. For example, with returnTicks 100 and elapsed 81, (100
        // - 81 + 19) / 20 = 1, clamped to 0 once elapsed passes returnTicks.
        return Component.translatable("screen.velrera.return", Math.max(0, (packet.returnTicks() - elapsed + 19) / 20));
    }

    @Override
    public void tick() {
        super.tick();
        elapsed++;
        if (returnButton != null) {
            returnButton.setMessage(returnLabel());
            // The button turns inactive as soon as elapsed reaches returnTicks.
            returnButton.active = elapsed < packet.returnTicks();
        }
    }

    private void send(int index, String value) {
        // The flag is set before the screen is cleared, so any close path that follows sends no
        // second action.
        submitted = true;
        PacketDistributor.sendToServer(new StoneNetwork.Action(packet.token(), index, value));
        minecraft.setScreen(null);
    }

    @Override
    public void onClose() {
        if (!submitted) {
            PacketDistributor.sendToServer(new StoneNetwork.Action(packet.token(), -2, ""));
        }
        super.onClose();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Left empty so the default background is not drawn, because render draws its own transparent
     * background first.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderTransparentBackground(graphics);
        graphics.fill(left, top, left + panelWidth, top + panelHeight, 0xF0161023);
        graphics.fill(left, top, left + panelWidth, top + 2, 0xFFB277EE);
        graphics.renderItem(packet.stone(), left + 10, top + 8);
        graphics.drawCenteredString(font, title, width / 2, top + 13, 0xEFE2FF);
        if (packet.naming()) {
            graphics.drawCenteredString(font, Component.translatable("screen.velrera.permanent"), width / 2, top + 36, 0xBBAACC);
        } else {
            List<StoneHomes.Home> homes = StoneHomes.read(packet.stone());
            for (int i = 0; i < homes.size(); i++) {
                if (rowHeight >= 32) {
                    StoneHomes.Home home = homes.get(i);
                    // The shown y is one below the stored y.
                    String detail = home.x() + ", " + (home.y() - 1) + ", " + home.z() + " · " + home.dimension();
                    // 55 + i * 32 places the text just under the 20-pixel button, which starts at
                    // 34 + i * 32.
                    graphics.drawString(font, font.plainSubstrByWidth(detail, panelWidth - 24), left + 12, top + 55 + i * 32, 0xBBAACC, false);
                }
            }
        }
        // Called last so the widgets draw on top of the panel fill.
        super.render(graphics, mouseX, mouseY, partialTick);
    }
}
