package app.common.core.base.model;

/**
 * A contribution saved while offline, waiting for upload (a firebase_contribution row): c_id,
 * the serialized data (post_details), the collection it goes to (category), the document id
 * (timestamp), the entity type (table_name) and the audio path.
 */
public class PendingContribution {
    public int id;
    public int entityId;
    public String folder;
    public String key;
    public String documentId;
    public String tableName;
    public String audioPath;

    public PendingContribution(int id, int entityId, String folder, String key, String documentId,
                               String tableName, String audioPath) {
        this.id = id;
        this.entityId = entityId;
        this.folder = folder;
        this.key = key;
        this.documentId = documentId;
        this.tableName = tableName;
        this.audioPath = audioPath;
    }
}
