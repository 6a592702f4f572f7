/*
 * Keeps a running point total: a nonzero streak adds 50, and decay removes 20 with a floor of
 * zero, e.g. 30 becomes 10.
 */
package app.database;

public class PointCounter {
    public int points = 0;

    public float addBonus(int consecutiveCorrect) {
        if (consecutiveCorrect != 0)
            points = points +50;
        return points;
    }

    public int decayPoints() {
        points = points > 20 ? points - 20 : 0;
        return points;
    }
}
