#!/bin/sh
# Fills the stand-in package server's folder (stubs/server/PackageServer.java serves it):
#   packages/<language>/<en|sv|no|da>_<set_id>.mp3  one short tone per audio name in data/sql/pack.sql,
#                                                   pitch by set id (sox with libsox-fmt-mp3)
#   packages/<americanenglish|britishenglish>/      copies of packages/english: the English variants'
#                                                   words name the English audio (en_<set_id>.mp3)
#   language_word/<image>                           the placeholder images of the pack zip that
#                                                   data/make-assets.py writes (run that first)
# Run from the repository root: sh data/server/make-data.sh
set -e
OUT=data/server
rm -rf "$OUT/packages" "$OUT/language_word"
for name in $(grep -o 'audio=[a-z]*_[0-9]*\.mp3' data/sql/pack.sql | cut -d= -f2 | sort -u); do
  code=${name%%_*}; id=${name#*_}; id=${id%.mp3}
  case $code in en) lang=english;; sv) lang=swedish;; no) lang=norwegian;; da) lang=danish;; *) continue;; esac
  mkdir -p "$OUT/packages/$lang"
  sox -n -r 8000 -c 1 -C 8 "$OUT/packages/$lang/$name" synth 0.3 sine $((300 + (id % 100) * 10)) fade 0.02 0.3 0.05 vol 0.5
done
for lang in americanenglish britishenglish; do cp -R "$OUT/packages/english" "$OUT/packages/$lang"; done
mkdir -p "$OUT/language_word"
unzip -q -j -o src/main/assets/pkg_iLP_ldprodlangpkg.zip 'pkg_iLP_ldprodlangpkg/image/*' -d "$OUT/language_word"
