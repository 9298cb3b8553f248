package es.velrera;

public final class TravelCost {
    private TravelCost() {}
    /** Experience points a trip of that many blocks costs: one per 16 blocks, rounded up. */
    public static int forDistance(double distance) { return (int) Math.ceil(distance / 16.0); }
    /** All the points a player holds: every whole level below {@code level}, plus the progress into the next. */
    public static long availablePoints(int level, float progress, int neededForNextLevel) {
        long points = 0;
        for (int below = 0; below < level; below++) points += below < 15 ? 2L * below + 7 : below < 30 ? 5L * below - 38 : 9L * below - 158;
        return points + Math.round(progress * neededForNextLevel);
    }
}
