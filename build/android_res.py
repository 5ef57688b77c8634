#!/usr/bin/env python3
"""Resource steps of build/android-res.sh.

prep ROOT LIBS WORK: copies each AAR's res/ to WORK/libs/<name> in a form Debian's aapt2 (Android 10) reads:
  @macro/x references expanded to their values, <macro> definitions dropped, folders qualified -vNN with
  NN > 29 dropped; writes WORK/libs.txt and WORK/stable-ids.txt (the ids of the first commit's R.java files).
rjava ROOT LIBS T: writes the R class of each library package, with the library's own symbols (its R.txt) and
  the linked values, except the packages whose R.java the first commit holds; writes Robolectric's
  test_config.properties.
"""
import os, re, shutil, sys

APP_PKG = "com.quabevel.stickee"
# The first commit's R classes: they stay the R classes of the build.
COMMITTED_R = ["com/quabevel/stickee/R.java", "com/dortarix/basejetpack/R.java", "androidx/cardview/R.java",
               "androidx/recyclerview/R.java", "androidx/lifecycle/runtime/R.java"]
MACRO_DEF = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
MACRO_REF = re.compile(r'@macro/([A-Za-z0-9_.]+)')
VERSION_QUAL = re.compile(r'-v(\d+)$')


def lib_dirs(libs):
    return sorted(d for d in os.listdir(libs) if os.path.isdir(os.path.join(libs, d, "res")))


def prep(root, libs, work):
    out = os.path.join(work, "libs")
    shutil.rmtree(out, ignore_errors=True)
    names = []
    for name in lib_dirs(libs):
        src = os.path.join(libs, name, "res")
        macros = {}
        for dp, _, files in os.walk(src):
            for f in files:
                if f.endswith(".xml") and os.path.basename(dp).startswith("values"):
                    for m in MACRO_DEF.finditer(open(os.path.join(dp, f), encoding="utf-8").read()):
                        macros[m.group(1)] = m.group(2).strip()
        count = 0
        for dp, _, files in os.walk(src):
            folder = os.path.basename(dp)
            v = VERSION_QUAL.search(folder)
            if v and int(v.group(1)) > 29:
                continue
            for f in files:
                path = os.path.join(dp, f)
                dest = os.path.join(out, name, os.path.relpath(path, src))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                if f.endswith(".xml"):
                    text = open(path, encoding="utf-8").read()
                    text = MACRO_DEF.sub("", text)
                    for _ in range(5):
                        text = MACRO_REF.sub(lambda m: macros[m.group(1)], text)
                    open(dest, "w", encoding="utf-8").write(text)
                else:
                    shutil.copyfile(path, dest)
                count += 1
        if count:
            names.append(name)
    open(os.path.join(work, "libs.txt"), "w").write("".join(n + "\n" for n in names))
    write_stable_ids(root, os.path.join(work, "stable-ids.txt"))


FIELD = re.compile(r'public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);')
ARRAY = re.compile(r'public static (?:final )?int\[\] (\w+)\s*=\s*\{([^}]*)\};')
CLASS = re.compile(r'public static final class (\w+) \{(.*?)\n\s*\}', re.S)


def write_stable_ids(root, dest):
    ids = {}

    def put(key, value):
        if ids.setdefault(key, value) != value:
            raise SystemExit("R.java files disagree on %s: %#x and %#x" % (key, ids[key], value))

    for rel in COMMITTED_R:
        text = open(os.path.join(root, "src/main/java", rel), encoding="utf-8").read()
        attrs = {}
        for cls, body in CLASS.findall(text):
            if cls == "styleable":
                continue
            for name, value in FIELD.findall(body):
                # style names lose their dots in R; the styles of this app have no underscore
                res = name.replace("_", ".") if cls == "style" else name
                put("%s/%s" % (cls, res), int(value, 0))
                if cls == "attr":
                    attrs["R.attr." + name] = int(value, 0)
        styleable = re.search(r'class styleable \{(.*?)\n    \}', text, re.S)
        if not styleable:
            continue
        body = styleable.group(1)
        arrays = {n: [v.strip() for v in vals.split(",") if v.strip()] for n, vals in ARRAY.findall(body)}
        for name, index in FIELD.findall(body):
            owner = max((a for a in arrays if name.startswith(a + "_")), key=len, default=None)
            if owner is None:
                continue
            attr = name[len(owner) + 1:]
            if attr.startswith("android_"):
                continue
            entry = arrays[owner][int(index)]
            value = attrs.get(entry) if entry.startswith("R.") else int(entry, 0)
            if value is not None:
                put("attr/" + attr, value)
    with open(dest, "w") as f:
        for key, value in sorted(ids.items()):
            f.write("%s:%s = 0x%08x\n" % (APP_PKG, key, value))


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def rjava(root, libs, target):
    linked = {}
    for line in open(os.path.join(target, "res-work/R.txt")):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        linked[(typ, name)] = (kind, value)
    committed = {os.path.dirname(r).replace("/", ".") for r in COMMITTED_R}
    out = os.path.join(target, "generated-sources/r")
    shutil.rmtree(out, ignore_errors=True)
    for name in sorted(os.listdir(libs)):
        d = os.path.join(libs, name)
        rtxt, man = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if not (os.path.isfile(rtxt) and os.path.isfile(man)):
            continue
        pkg = manifest_package(man)
        if not pkg or pkg in committed:
            continue
        types = {}
        for line in open(rtxt):
            parts = line.split(" ", 3)
            if len(parts) < 3 or (parts[1], parts[2]) not in linked:
                continue
            kind, value = linked[(parts[1], parts[2])]
            types.setdefault(parts[1], {})[parts[2]] = (kind, value)
        if not types:
            continue
        path = os.path.join(out, pkg.replace(".", "/"), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "a" if os.path.exists(path) else "w") as f:
            if f.tell() == 0:
                f.write("package %s;\n\npublic final class R {\n" % pkg)
            for typ, fields in sorted(types.items()):
                f.write("  public static final class %s {\n" % typ)
                for n, (kind, value) in sorted(fields.items()):
                    if kind == "int[]":
                        f.write("    public static final int[] %s = %s;\n" % (n, value))
                    else:
                        f.write("    public static final int %s = %s;\n" % (n, value))
                f.write("  }\n")
    for dp, _, files in os.walk(out):
        for f in files:
            with open(os.path.join(dp, f), "a") as fh:
                fh.write("}\n")
    # the manifest as merged: with the SDK levels that android-res.sh links the app with
    merged = os.path.join(target, "AndroidManifest.xml")
    with open(os.path.join(root, "src/main/AndroidManifest.xml")) as f:
        text = re.sub(r"(<manifest\b[^>]*>)", r'\1\n    <uses-sdk android:minSdkVersion="24" android:targetSdkVersion="34" />', f.read(), count=1)
    with open(merged, "w") as f:
        f.write(text)
    props = os.path.join(target, "test-classes/com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, "w") as f:
        f.write("android_merged_manifest=%s\n" % merged)
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PKG)


if __name__ == "__main__":
    {"prep": prep, "rjava": rjava}[sys.argv[1]](*sys.argv[2:])
