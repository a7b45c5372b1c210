"""Rewrites a copy of a library's res where Debian's aapt 1 refuses what the library ships:
`<id name>` items, the android:lStar attribute (newer than the framework-res it reads), an
attribute listed twice in one declare-styleable or given a format for an android: attribute,
and ids that a layout uses before the `@+id` that defines them."""
import pathlib, re, sys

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
