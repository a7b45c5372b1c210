"""Rewrites a copy of a library's res where Debian's aapt 1 refuses what the library ships:
`<id name>` items, the android:lStar attribute (newer than the framework-res it reads), an
attribute listed twice in one declare-styleable or given a format for an android: attribute,
and ids that a layout uses before the `@+id` that defines them."""
import pathlib, re, sys

LSTAR = 0x0101064d  # android:lStar, which the framework that runs the app (SDK 35) has


def add_lstar(r_dir):
    """Puts android:lStar back into the generated ColorStateListItem styleable, which androidx.core
    reads by the index ColorStateListItem_android_lStar."""
    for path in pathlib.Path(r_dir).rglob("R.java"):
        text = path.read_text(encoding="utf-8")
        match = re.search(r"int\[\] ColorStateListItem = \{([^}]*)\}", text)
        if not match:
            continue
        ids = sorted([int(v, 16) for v in match.group(1).replace(",", " ").split()] + [LSTAR])
        index = ids.index(LSTAR)
        text = text.replace(match.group(0), "int[] ColorStateListItem = { " + ", ".join(f"0x{v:08x}" for v in ids) + " }")
        text = re.sub(r"(int ColorStateListItem_\w+ = )(\d+);",
                      lambda m: m.group(1) + str(int(m.group(2)) + (int(m.group(2)) >= index)) + ";", text)
        text = text.replace("int[] ColorStateListItem =",
                            f"int ColorStateListItem_android_lStar = {index};\n        public static final int[] ColorStateListItem =")
        path.write_text(text, encoding="utf-8")


if sys.argv[1] == "--lstar":
    add_lstar(sys.argv[2])
    sys.exit()
res = pathlib.Path(sys.argv[1])
defined, used = set(), set()
for path in res.rglob("*.xml"):
    text = path.read_text(encoding="utf-8")
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'\s*android:lStar="[^"]*"|<attr name="android:lStar"\s*/>|<item name="android:lStar">[^<]*</item>', "", new)

    def dedupe(match):
        seen = set()

        def keep(attr):
            name = re.search(r'name="([^"]*)"', attr.group(0)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            return re.sub(r'\s*format="[^"]*"', "", attr.group(0)) if name.startswith("android:") else attr.group(0)
        return re.sub(r'<attr\b[^>]*?(/>|>.*?</attr>)', keep, match.group(0), flags=re.S)

    new = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, new, flags=re.S)
    defined.update(re.findall(r'<item type="id" name="([^"]*)"', new))
    used.update(re.findall(r'"@\+id/([^"]*)"', new))
    if new != text:
        path.write_text(new, encoding="utf-8")
missing = sorted(used - defined)
if missing:
    (res / "values").mkdir(exist_ok=True)
    (res / "values" / "aapt_ids.xml").write_text(
        "<resources>\n" + "".join(f'    <item type="id" name="{n}"/>\n' for n in missing) + "</resources>\n")
