/*
 * Accumulates a weighted session score and removes a tenth of it on each decay.
 */
package app.database;

public class ScoreAccumulator {
    public float total = 0;

    public float addWeighted(int consecutiveCorrect, int sessionLength) {
        // E.g. sessionLength 3 with a streak of 5 gives 30, then 30 / 5 * 50 = 300; a zero streak
        // adds the 30 unchanged.
        float score = sessionLength * 10;
        if (consecutiveCorrect != 0)
            score = ((float) score / (float) consecutiveCorrect) * 50;
        total += score;
        return total;
    }

    public float decay() {
        if (total > 0)
            total -= (float) (total * 0.1);
        return total;
    }
}
