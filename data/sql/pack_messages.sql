-- Fills app_messages in the pack database from the labels in userDB.db, which make-assets.py
-- attaches as "u". Every native language column gets the English labels for now.
INSERT INTO app_messages (keys, English, Swedish, Norwegian, Danish, AmericanEnglish, BritishEnglish)
    SELECT key, value, value, value, value, value, value FROM u.string_values ORDER BY rowid;
