#!/usr/bin/env python3
"""Remakes the bundled data in src/main/assets from the text sources in data/.

    python3 data/make-assets.py

Writes userDB.db, pkg_iLP_ldprodlangpkg.zip (pack database, metadata.xml, placeholder images)
and the two fonts; the help pages are kept as they are in src/main/assets. Needs only python3
(sqlite3, zipfile, zlib from its stdlib);
the fonts are copied from Debian's fonts-lohit-guru and fonts-lohit-orya when they are installed.
"""
import colorsys
import os
import shutil
import sqlite3
import struct
import sys
import zipfile
import zlib

DATA = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.join(DATA, '..', 'src', 'main', 'assets')
PACK = 'pkg_iLP_ldprodlangpkg'
# asset path (the values of R.string.TTF_Punjabi / TTF_Oriya) -> font file of the Debian package
FONTS = {
    'fonts/punjabi.ttf': '/usr/share/fonts/truetype/lohit-punjabi/Lohit-Gurmukhi.ttf',
    'fonts/oriya.ttf': '/usr/share/fonts/truetype/lohit-oriya/Lohit-Odia.ttf',
}
ZIP_TIME = (1980, 1, 1, 0, 0, 0)

# Placeholder images (one solid colour each). The names come from the pack database:
# ctrl_language.key_type_image, category.image and masterword.image. The colour words get their own
# colours; every other image gets a hue of its own.
COLOURS = {'img_red.png': 'ff0000', 'img_blue.png': '0000ff', 'img_green.png': '008000',
           'img_yellow.png': 'ffff00', 'img_black.png': '000000', 'img_white.png': 'ffffff',
           'img_orange.png': 'ffa500', 'img_lavender.png': 'e6e6fa', 'img_magenta.png': 'ff00ff',
           'img_emerald.png': '50c878'}


def image_list(db_path):
    con = sqlite3.connect(db_path)
    names = [r[0] for r in con.execute(
        "select key_type_image from ctrl_language union all "
        "select image from category where image is not null union all "
        "select image from masterword where image is not null")]
    con.close()
    images = []
    for i, name in enumerate(dict.fromkeys(names)):
        if name in COLOURS:
            images.append((name, COLOURS[name]))
        else:
            r, g, b = colorsys.hsv_to_rgb((i * 0.381966) % 1.0, 0.55, 0.85)
            images.append((name, '%02x%02x%02x' % (int(r * 255), int(g * 255), int(b * 255))))
    return images


def png(width, height, background):
    """A plain RGB PNG of one solid colour."""
    row = b'\x00' + bytes.fromhex(background) * width  # filter type none
    raw = zlib.compress(row * height, 9)

    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', raw) + chunk(b'IEND', b''))


def build_db(path, sql_files, attach=None):
    if os.path.exists(path):
        os.remove(path)
    con = sqlite3.connect(path)
    if attach:
        con.execute('ATTACH DATABASE ? AS u', (attach,))
    for name in sql_files:
        with open(os.path.join(DATA, 'sql', name), encoding='utf-8') as f:
            con.executescript(f.read())
    con.commit()
    if attach:
        con.execute('DETACH DATABASE u')
    con.execute('VACUUM')
    con.close()


def zip_entry(z, name, data=None):
    info = zipfile.ZipInfo(name, ZIP_TIME)
    if data is None:  # directory entry: ZipExtractor makes folders only from these
        info.external_attr = (0o40755 << 16) | 0x10
        z.writestr(info, b'')
    else:
        info.external_attr = 0o644 << 16
        info.compress_type = zipfile.ZIP_DEFLATED
        z.writestr(info, data)


def main():
    os.makedirs(ASSETS, exist_ok=True)
    user_db = os.path.join(ASSETS, 'userDB.db')
    build_db(user_db, ['user_db.sql'])

    tmp_db = os.path.join(ASSETS, PACK + '.db.tmp')
    build_db(tmp_db, ['pack.sql', 'pack_messages.sql'], attach=user_db)
    with open(tmp_db, 'rb') as f:
        pack_db = f.read()
    images = image_list(tmp_db)
    os.remove(tmp_db)
    with open(os.path.join(DATA, 'metadata.xml'), 'rb') as f:
        metadata = f.read()
    with zipfile.ZipFile(os.path.join(ASSETS, PACK + '.zip'), 'w') as z:
        zip_entry(z, PACK + '/')
        zip_entry(z, PACK + '/' + PACK + '.db', pack_db)
        zip_entry(z, PACK + '/metadata.xml', metadata)
        zip_entry(z, PACK + '/image/')
        for name, background in images:
            zip_entry(z, PACK + '/image/' + name, png(48, 48, background))


    for asset, source in FONTS.items():
        target = os.path.join(ASSETS, asset)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        if os.path.exists(source):
            shutil.copyfile(source, target)
        elif not os.path.exists(target):
            sys.exit('missing font %s (apt-get install fonts-lohit-guru fonts-lohit-orya)' % source)
    print('assets written to', os.path.normpath(ASSETS))


if __name__ == '__main__':
    main()
