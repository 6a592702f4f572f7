package app.database;

public class PointCounter {
    public int total = 0;

    public float addBonus(int consecutiveCorrect) {
        if (consecutiveCorrect != 0)
            total = total +50;
        return total;
    }

    public int decayPoints() {
        total = total > 20 ? total - 20 : 0;
        return total;
    }
}
