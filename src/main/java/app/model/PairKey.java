package app.model;

/**
 * A pair_key row: key_id and key_name.
 */
public class PairKey {
    public int id;
    public String name;

    public PairKey(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
