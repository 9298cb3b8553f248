// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.Gson;

import net.minecraft.ChatFormatting;

public final class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) { this.text = text; this.args = args; }
    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    /**
     * The style is ignored.
     */
    public Component withStyle(ChatFormatting style) { return this; }
    public String getString() {
        if (args == null) return text;
        String[] parts = text.split("\\.");
        // Reads English only, from the namespace in the key's second dot segment and then
        // minecraft, while the game uses the selected language across all namespaces.
        String format = language(parts.length > 2 ? parts[1] : "minecraft").getOrDefault(text, language("minecraft").getOrDefault(text, text));
        return String.format(Locale.ROOT, format, Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
    }
    @SuppressWarnings("unchecked")
    private static Map<String, String> language(String namespace) {
        return LANGUAGES.computeIfAbsent(namespace, name -> {
            try (InputStream in = Component.class.getResourceAsStream("/assets/" + name + "/lang/en_us.json")) {
                return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            } catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }
}
