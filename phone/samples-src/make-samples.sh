#!/bin/bash
# Makes the phone's sample files from the flat OpenDocument sources beside this script.
# Needs LibreOffice (soffice) and python3; run it only when a source changes, then commit the results.
#   phone/samples-src/make-samples.sh
set -euo pipefail
src=$(cd "$(dirname "$0")" && pwd)
fs=$src/../.microemulator/filesystem
stuff=$fs/fs/MyStuff          # "My Stuff"        (-Dcontents.efs.miscellaneous=fs/MyStuff)
mmc=$fs/mmc                   # "MultiMediaCard"  (-Dcontents.mmc.miscellaneous=mmc)
out=$(mktemp -d)
mkdir -p "$stuff/Letters" "$mmc/Documents"

convert() { # $1 = source, $2 = filter
    soffice -env:UserInstallation=file://$out/profile --headless --convert-to "$2" --outdir "$out" "$src/$1" >/dev/null
}
convert sample.fodt 'doc:MS Word 97'
convert tables.fodt 'doc:MS Word 97'
convert letter.fodt 'doc:MS Word 97'
convert sample.fods 'xls:MS Excel 97'

cp "$out/sample.doc" "$out/tables.doc" "$out/sample.xls" "$stuff/"
cp "$out/letter.doc" "$stuff/Letters/"
cp "$out/letter.doc" "$mmc/Documents/"

# Not a Word file, though named .doc: the error path.
printf 'This is plain text, not a Word 97 document.\n' > "$stuff/broken.doc"
# Not a document: the list shows only folders, .doc and .xls.
printf 'Shopping list: bread, milk.\n' > "$stuff/notes.txt"

python3 - "$out" "$stuff" <<'PY'
import sys
out, stuff = sys.argv[1], sys.argv[2]
# noinfo.xls: sample.xls with its's "\x05SummaryInformation" entry renamed, so it has no Document Info.
data = bytearray(open(out + "/sample.xls", "rb").read())
name = "\x05SummaryInformation".encode("utf-16-le")
i = data.find(name)
assert i > 0 and data.find(name, i + 1) < 0
data[i + 2] = ord("X")
open(stuff + "/noinfo.xls", "wb").write(data)

# Each Word/Excel file must be OLE2 and hold its streams.
def check(path, streams):
    b = open(path, "rb").read()
    assert b[:4] == b"\xd0\xcf\x11\xe0", path + " is not OLE2"
    for s in streams:
        assert s.encode("utf-16-le") + b"\0\0" in b, path + " lacks " + repr(s)
    print("ok", path.split("/filesystem/")[-1], len(b), "bytes")
si = "\x05SummaryInformation"
check(stuff + "/sample.doc", ["WordDocument", "1Table", si])
check(stuff + "/tables.doc", ["WordDocument", "1Table", si, "Data"])
check(stuff + "/Letters/letter.doc", ["WordDocument", "1Table"])
check(stuff + "/sample.xls", ["Workbook", si])
check(stuff + "/noinfo.xls", ["Workbook"])
assert si.encode("utf-16-le") not in open(stuff + "/noinfo.xls", "rb").read()
PY
rm -rf "$out"
