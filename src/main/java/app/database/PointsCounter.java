/*
 * Keeps a running score: addPoints adds 100, 75 or 50 for types 1, 2 or 3 and nothing otherwise,
 * and getPoints resets a negative total to zero.
 */
package app.database;

public class PointsCounter {
    public int points = 0;

    public int addPoints(int type){
        if ( type == 1 )
            points += 100;
        else if ( type == 2 )
            points += 75;
        else if ( type == 3 )
            points += 50;
        return points;
    }

    public int getPoints(){
        if ( points < 0 )
            points = 0;
        return points;
    }
}
