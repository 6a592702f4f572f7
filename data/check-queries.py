#!/usr/bin/env python3
"""Runs SQL copied from the app's code (WordQueries, UserDatabase, SplashActivity, WordsActivity,
WodNotificationTask) against the made assets, with sample values, and mimics ZipExtractor's
path mapping. Run after make-assets.py:  python3 data/check-queries.py
"""
import os
import shutil
import sqlite3
import sys
import tempfile
import zipfile

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets')
PACK = 'pkg_iLP_ldprodlangpkg'
failures = []


def extract(zip_path, out):
    """ZipExtractor.extract for '/' separators: folders only from directory entries."""
    folder = os.path.basename(zip_path).split('.')[0]
    with zipfile.ZipFile(zip_path) as z:
        for e in z.infolist():
            n = e.filename
            if n.endswith('/'):
                os.makedirs(out + n, exist_ok=True)
                continue
            if '/' not in n:
                failures.append('top-level entry ' + n)
                continue
            if 'voice' in n:
                path = out + 'voice/' + n[n.index('/') + 1:]
            elif 'image' in n:
                path = out + folder + '/image/' + n[n.index('image') + 6:]
            else:
                path = out + folder + '/' + n[n.index('/') + 1:]
            if not os.path.isdir(os.path.dirname(path)):
                failures.append('no folder entry before ' + n)
                continue
            with open(path, 'wb') as f:
                f.write(z.read(n))


def run(db, label, sql, args=(), need_rows=True):
    try:
        rows = db.execute(sql, args).fetchall()
    except sqlite3.Error as e:
        failures.append('%s: %s' % (label, e))
        print('FAIL %-34s %s' % (label, e))
        return []
    ok = bool(rows) or not need_rows
    if not ok:
        failures.append(label + ': no rows')
    print('%s %-34s %d rows  %s' % ('ok  ' if ok else 'FAIL', label, len(rows), rows[0] if rows else ''))
    return rows


def meaning(cell):  # value[0].split("=")[1], as the Java code parses a language cell
    parts = cell.split('|')
    return parts[0].split('=')[1], parts[1].split('=')[1], parts[2].split('=')[1]


def main():
    out = tempfile.mkdtemp() + '/'
    shutil.copyfile(os.path.join(ASSETS, 'userDB.db'), out + 'userDB.db')
    extract(os.path.join(ASSETS, PACK + '.zip'), out)
    for f in [PACK + '/' + PACK + '.db', PACK + '/metadata.xml', PACK + '/image/cat_animals.png',
              PACK + '/image/flag_sv.png']:
        if not os.path.exists(out + f):
            failures.append('not extracted: ' + f)
    pack = sqlite3.connect(out + PACK + '/' + PACK + '.db')
    user = sqlite3.connect(out + 'userDB.db')

    # Sample state after the first run: base English, target Swedish.
    base = 'english'          # AppUtil.currentDownloadUrl / baseLanguage, pref base_language_name
    target = 'Swedish'        # AppUtil.targetLanguage (key_type_name of the fm_active row)
    cats = "'ANIMALS','FOOD','COLOURS','NUMBERS','FAMILY'"  # game fragments' category buffer

    print('-- pack database')
    run(pack, 'Splash fm_active', "select key_type_id, key_type_name, key_type_image, key_code from ctrl_language where fm_active = 1")
    run(pack, 'Splash sqlite_master key_type', "select DISTINCT tbl_name from sqlite_master where tbl_name = 'key_type'")
    run(pack, 'loadDefaultLanguage', "Select key_type_id , key_type_name from ctrl_language where is_default=1")
    run(pack, 'loadTargetLanguage key_type', "Select key_type_id, key_type_name from key_type where fm_active=1")
    run(pack, 'getLanguages(ctx)', "select key_type_id, key_type_name, key_type_image, key_code from ctrl_language where is_default=0 and is_active=1")
    run(pack, 'getLanguages(ctx, base)', "select key_type_id, key_type_name, key_type_image, key_code ,key_type_translation," + "[" + base + "] from ctrl_language where is_active =1")
    run(pack, 'getLanguagesExceptEnglish', "select key_type_id, key_type_name, key_type_image, key_code ,key_type_translation," + "[" + base + "] from ctrl_language where package_scandinavian_lang =1")
    run(pack, 'langIsoCode', "select lang_iso_code from ctrl_language where key_type_id = 2")
    run(pack, 'getLanguageColumn', "select [swedish]" + " from ctrl_language where key_type_id =3")
    run(pack, 'Potpurri language list', "select key_type_id, key_type_name, is_active, english, [" + base + "]  from ctrl_language where package_scandinavian_lang = 1 ")
    for b in ['english', 'swedish']:
        rows = run(pack, 'getCategoryList base=' + b, "select b.cat_id , b.[" + b + "], b.image" +
                   " , count(a.set_id) cnt, a.[super_category], sum(a.is_sample) free_cnt from masterword as a, category as b " +
                   " where " + "(a.[super_category]) = (b.english) collate nocase  " + " and b.[is_active]=1 " +
                   " and b.type='super category' group by b.english order by b.cat_order")
    name = rows[0][1] if rows else 'Djur'
    eng = run(pack, 'countCategorySets category', "select english from category where type = 'super category' and [swedish] = ?", (name,))
    words = run(pack, 'WordsActivity super category', "select set_id,[is_sample], [" + base + "] , [" + target
                + "] , [image] , new_word_status  from masterword where super_category like ? order by set_order", (eng[0][0] if eng else 'null',))
    for w in words:
        bw, tw = meaning(w[2])[0], meaning(w[3])
        if bw == 'null' or tw[0] == 'null':
            failures.append('null meaning in set %d' % w[0])
    print('     e.g. %s -> %s [%s] audio %s, free=%d' % (meaning(words[0][2])[0], *meaning(words[0][3]), words[0][1]))
    print('     free %d, locked %d in this category' % (sum(w[1] for w in words), sum(1 - w[1] for w in words)))
    ueng = run(pack, 'WordsActivity user category', "select english from category where type = 'user category' and [" + base + "] = ?", ('Pets',))
    run(pack, 'WordsActivity user words', "select set_id,[is_sample], [" + base + "] , [" + target
        + "] , [image] , new_word_status  from masterword where user_category like ? order by set_order", ('%' + ueng[0][0] + '%',))
    run(pack, 'getCategories (games)', " select cat_id , [" + base + "] ," + "english" + "," + "game_cat_activies from category where type = 'super category' order by " + "cat_order")
    run(pack, 'getRandomWordPairs level 0', "select english , [" + target + "] from masterword where " +
        "english NOT LIKE 'meaning=%?%|phonetic%'" + " AND english NOT LIKE 'meaning=%-%|phonetic%'" +
        " AND english NOT LIKE 'meaning=%!%|phonetic%'" + " AND english NOT LIKE 'meaning=%.%|phonetic%'" +
        "  AND ([" + target + "] like 'meaning=___%|phonetic%' )" +
        " AND ([" + target + "] Not like 'meaning=___________________%|phonetic%' )" +
        " AND ([english] Not like 'meaning=___________________%|phonetic%' )" +
        " AND english NOT LIKE 'meaning=null|phonetic%'" + "  AND ([" + target + "] Not like 'meaning=null|phonetic%' )" +
        "AND super_category IN (" + cats + ")" + " ORDER BY RANDOM() LIMIT " + str(15))
    img = run(pack, 'getImageMatchItems max 0', "select set_id, substr([" + target + "],instr([" + target + "],'=')+1,(instr(["
              + target + "],'|'))-(instr([" + target + "],'='))-1) as target , image from masterword where "
              + "length(target)<=25  and target not like 'null'  and image is not null "
              + " and Super_category IN (" + cats + ") group by substr([" + target
              + "], instr([" + target + "],'=')+1, instr([" + target + "],'|')-instr([" + target
              + "],'='))order by random() limit " + str(11))
    if len(img) < 6:
        failures.append('image match needs 6 items, got %d' % len(img))
    run(pack, 'getRandomWords (match) cat 0', "select substr([" + base + "],instr([" + base + "],'=')+1,(instr([" + base +
        "],'|'))-(instr([" + base + "],'='))-1) as base," + "substr([" + target + "],instr([" + target + "],'=')+1,(instr([" + target + "],'|'))-" +
        "(instr([" + target + "],'='))-1) as target from [masterword] where length(target)>=2 and length(target)<=20 AND base Not like 'null'  AND target Not like 'null'  AND super_category IN (" + cats + ") order by random() limit 11")
    run(pack, 'loadAudioWords set 0', "select set_id, [" + base + "] , [" + target + "] , new_word_status from masterword where  [" + base + "] " + " not like 'meaning=____________________%|phonetic%' "
        + " and [" + base + "]  not like 'meaning=null|phonetic%' " + " and [" + target + "] " + " not like 'meaning=%|phonetic%|audio=null' "
        + " and super_category IN (" + cats + ")  order by random() limit 15")
    run(pack, 'buildCategoryQuestions', "select  a.[" + base + "] ,b.super_category, b.set_id , b.[" + target + "]  from category as a , masterword as b  where a.english = b.super_category collate nocase  and b.super_category in (" + cats + ") and a.type = 'super category'" + " and b.[" + target + "] like 'meaning=__%|phonetic%' ")
    run(pack, 'searchWords "ca"', "select is_sample , [" + base + "] , set_id , super_category, [" + target + "] from masterword where [" + base + "] like 'meaning=%" + "ca" + "%|phonetic%'")
    run(pack, 'searchWords category', "select [" + base + "]  from category where english like  '" + "ANIMALS" + "' and type = 'super category'")
    run(pack, 'getSetWord', "select  [" + base + "], image " + "from masterword where set_id =  " + "101")
    run(pack, 'getCategoryId', "select category.cat_id from category,masterword " + "where masterword.category = category.english collate nocase and set_id =" + "101")
    run(pack, 'WOD word', "select set_id , `" + base + "`, `" + target.lower() + "` from masterword where is_sample = 1 "
        + " and `" + base + "` not like 'meaning=null|phonetic%'  and `" + target.lower() + "` not like 'meaning=null|phonetic%' " + " and super_category = ? " + " ORDER BY RANDOM () LIMIT 1", ('FAMILY',))
    run(pack, 'isWordInCategories', "select [" + target + "] from masterword where super_category = '" + 'Colours'.upper() + "'")
    run(pack, 'Potpourri languages', "select key_type_name, key_type_id," + "[" + base + "] from ctrl_language where is_default=0 ")
    run(pack, 'Potpourri words', "select key_id, [" + base + "], [" + 'Danish' + "], new_word_status from [masterword] where lower([super_category]) = lower('" + 'Food' + "') " + " and is_sample=1")
    run(pack, 'getCategoryTable', "select [" + base + "] from [masterword] where lower([category]) = lower('" + 'Food' + "')")
    run(pack, 'getAppMessages2(English)', "select keys," + "English" + " from app_messages")
    run(pack, 'getAppMessages2(Swedish)', "select keys," + "Swedish" + " from app_messages")
    run(pack, 'getKeyPairs', "SELECT a.key_name AS eng, b.key_name,b.key_id,c.key_type_name AS trans " +
        "FROM pair_key a,pair_key b,key_type c " + "WHERE a.key_type_id=1 AND a.set_id=b.set_id AND b.key_type_id=c.key_type_id  " +
        "AND  a.key_id in ( select key_id from pair_key where key_type_id =1 and length(key_name) between " + "3" + " AND " + "6" + " order by random () limit 1)" +
        " AND b.[key_type_id] in (select [key_type_id] from [key_type] WHERE [key_type_id]<>1 ORDER BY RANDOM () LIMIT 3)")
    run(pack, 'getRandomQuestion', "SELECT A.key_grp_cat_name AS CATEGORY, A.[key_cat_id], B.key_name AS ELEMENTS, C.key_type_name AS LANGUAGE, c.[key_type_id]" +
        " FROM key_cat A, pair_key B, key_type C WHERE A.key_cat_id = B.key_cat_id " +
        " AND A.key_grp_cat_name = ( SELECT  distinct key_grp_cat_name FROM key_cat WHERE LENGTH ( key_grp_cat_name ) BETWEEN " + "3" + " AND " + "8" +
        " ORDER BY RANDOM() LIMIT 1)" + " AND B.key_type_id = ( SELECT key_type_id FROM key_type WHERE key_type_id <> 1 and [is_active]=1" +
        " ORDER BY RANDOM() LIMIT 1)" + "  AND C.key_type_id = B.key_type_id LIMIT 3")
    run(pack, 'WordListFragment', "select key_id, key_name, set_id from pair_key where key_type_id=1 and key_cat_id=" + "1")
    for t in ['Swedish', 'Norwegian', 'Danish']:
        for band, cond in [('4-6', "( [%s] like 'meaning=____|phonetic%%' or [%s] like 'meaning=_____|phonetic%%' or [%s] like 'meaning=______|phonetic%%' )" % (t, t, t)),
                           ('7+', "[%s] like 'meaning=_______%%|phonetic%%'" % t)]:
            n = len(run(pack, 'getRandomImages %s %s' % (t, band), "select image from masterword where set_id not in (101) and " + cond + " and [" + t + "]  not like 'meaning=null|phonetic%'"))
            if n < 3:
                failures.append('getRandomImages %s %s loops forever with %d rows' % (t, band, n))
    run(pack, 'migrateKeyTags old_id_map', "select set_id from old_id_map where old_id = " + "1011")
    pack.execute("UPDATE ctrl_language SET fm_active = 0 WHERE fm_active = 1")  # changeTargetLanguage
    pack.execute("UPDATE ctrl_language SET fm_active = 1 WHERE key_type_id = 4")
    run(pack, 'after changeTargetLanguage(4)', "select key_type_id, key_type_name, key_type_image, key_code from ctrl_language where fm_active = 1")

    print('-- user database')
    run(user, 'string_values', "select key, value from string_values where lower(key) in ('lblappname', 'lblwodnotificationmessage')")
    missing = [k for k in ['lblAppName', 'msgError', 'lblCategories', 'lbleditWord/ContributeRecord', 'msgFBPostScore']
               if not user.execute("select 1 from string_values where key = ?", (k,)).fetchone()]
    if missing:
        failures.append('labels missing: %s' % missing)
    # The code inserts the audio rows itself: insertAudioIfMissing(keyTypeName) on a language
    # choice, saveAlertAudio(name) with from_alert = 1 after a trial video.
    user.execute("insert into installed_audio_package (name, installed) values (?, ?)", ('Swedish', False))
    user.execute("insert into installed_audio_package (name, installed, date, from_alert) values (?, 0, ?, 1)", ('Danish', 1700000000000))
    run(user, 'installed_audio_package like', "select count(*) from installed_audio_package where name like ?", ('swedish',))
    run(user, 'isAudioInstalled', "select installed from installed_audio_package where lower(name) like ?", ('swedish',))
    run(user, 'getNotInstalledAudioName', "select * from installed_audio_package where installed=0 limit 1")
    run(user, 'getAlertDate', "select date" + " from " + "installed_audio_package" + " where name = ? and from_alert = 1", ('Danish',))
    run(user, 'isAlertAudio', "SELECT * FROM installed_audio_package where lower(name) = lower(?) and from_alert = 1", ('Danish',))
    user.execute("update installed_audio_package set isUpdated = 1 where lower(replace(name, ' ', '')) = 'swedish'")
    run(user, 'logUpdatedAudio', "select * from installed_audio_package where isUpdated = 1 ")
    user.execute("insert into highscore (score, gaming, game) values (?, ?, ?)", (12.5, 1, 3))  # insertHighScore
    run(user, 'getTopHighScores', "SELECT distinct score FROM highscore where gaming=" + "1" + " AND game=" + "3" + " order by score desc limit 3")
    user.execute("insert into key_tag (user_cat_id, pair_key_id, db_name, is_sync) values (?, ?, ?, ?)", (1, 101, PACK, 0))  # addKeyTag
    rows = run(user, 'getFavouriteKeys', "SELECT * FROM key_tag where db_name like ?", (PACK,))
    if rows and rows[0][2] != 101:
        failures.append('key_tag column 2 is not pair_key_id')
    run(user, 'getUnsyncedKeyIds', "SELECT * FROM key_tag where is_sync = '0'")
    run(user, 'loadCategoriesWithKeys', "SELECT * FROM user_cat where db_name like ? ORDER BY user_cat_id DESC", (PACK,), need_rows=False)
    user.execute("insert into all_package (product_id, type, name, latest_version, installed) values (?, ?, ?, ?, 0)", ('com.ma.ldlang.scandinavian', 'p', PACK, '1.0'))  # savePackage
    user.execute("update all_package set installed = 1, version = '0.9', is_package = 1 where product_id = ?", ('com.ma.ldlang.scandinavian',))
    rows = run(user, 'getInstalledPackage', "select * from all_package where installed = 1 and version is not latest_version limit 1")
    if rows and len(rows[0]) < 10:
        failures.append('all_package has fewer than 10 columns')
    run(user, 'ExtractionTask all_package', "select latest_version from all_package where product_id like ?", ('com.ma.ldlang.scandinavian',))
    user.execute("update all_package set isAudioDelete = 0 where product_id = ?", ('com.ma.ldlang.scandinavian',))
    for ddl in ["CREATE TABLE IF NOT EXISTS 'user_category' ('id_cat' INTEGER NOT NULL,'Cat_name_english' TEXT, 'name_cat' TEXT, 'is_active' INTEGER NOT NULL,'wod_active' INTEGER NOT NULL,PRIMARY KEY ('id_cat'))",
                "CREATE TABLE IF NOT EXISTS 'user_staple_word' ('set_id' INTEGER NOT NULL,'word_name' TEXT, PRIMARY KEY ('set_id'))"]:
        user.execute(ddl)  # Splash creates these itself
    for ddl in ["ALTER TABLE [installed_audio_package] ADD [isUpdated] boolean", "ALTER TABLE [key_tag] ADD [is_sync] INTEGER"]:
        try:  # createTables on upgrade: the column is already there, the error is only logged
            user.execute(ddl)
        except sqlite3.Error as e:
            print('     (upgrade ALTER fails as in createTables: %s)' % e)

    print()
    if failures:
        print('FAILED:', *failures, sep='\n  ')
        sys.exit(1)
    print('all queries ran and returned rows')


if __name__ == '__main__':
    main()
