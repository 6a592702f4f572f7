package app.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One entity document of a user (a favourite or contribution), copied to another user by
 * UserDataUpdater. toMap gives the fields under the document's own keys.
 */
public class EntityRecord {
    public int entityId;
    public String appId;
    public String appName;
    public String entityImage;
    public String entityName;
    public String entityTableName;
    public int authFlag;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("entity_id", entityId);
        map.put("app_id", appId);
        map.put("app_name", appName);
        map.put("entity_image", entityImage);
        map.put("entity_name", entityName);
        map.put("entity_table_name", entityTableName);
        map.put("is_anonymous", authFlag);
        return map;
    }
}
