package app.common.lang.base.model;

/**
 * One database update pushed by message: table, column, entity id and the new value.
 */
public class UpdateItem {
    public String tableName;
    public String columnName;
    public String entityId;
    public String value;
}
