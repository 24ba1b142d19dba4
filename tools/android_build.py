#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks the classes of every AAR (target/aars, copied there by maven-dependency-plugin) into
   target/classes, the first entry of the compile and test class paths.
2. Merges the AARs' resources with src/main/res (rewritten where Debian's aapt v1, API 29, can't read them),
   runs aapt against framework-res.apk: target/resources.ap_ (loaded by Robolectric) and the R classes:
   the full R in the main package, and in every other R package (the libraries' and the extra packages that
   the code imports R from) an R whose nested classes extend the main ones.
3. Lays out target/build-src: a link to every file under src/main/java that is not named in not-built.txt
   (the build list), plus the stand-ins' sources under stubs/.
4. Writes Robolectric's test_config.properties.
"""
import argparse
import os
import re
import shutil
import subprocess
import sys
import zipfile

ap = argparse.ArgumentParser()
ap.add_argument("--basedir", required=True)
ap.add_argument("--r-package", required=True)
ap.add_argument("--r-extra", default="")
ap.add_argument("--framework", required=True)
args = ap.parse_args()

BASE = args.basedir
TARGET = os.path.join(BASE, "target")
CLASSES = os.path.join(TARGET, "classes")
AARS = os.path.join(TARGET, "aars")
AAR_OUT = os.path.join(TARGET, "aar-unpacked")
GEN_R = os.path.join(TARGET, "generated-sources", "r")
BUILD_SRC = os.path.join(TARGET, "build-src")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src", "main", "res")
BUILD_LIST = os.path.join(BASE, "not-built.txt")
STUB_SOURCES = [os.path.join(BASE, "stubs", d, "java") for d in sorted(os.listdir(os.path.join(BASE, "stubs")))
                if os.path.isdir(os.path.join(BASE, "stubs", d, "java"))] if os.path.isdir(os.path.join(BASE, "stubs")) else []


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", args.framework], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/([A-Za-z0-9_]+)", out))


def unpack_classes(aar, name):
    stamp = os.path.join(AAR_OUT, name + ".stamp")
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
        return
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for j in jars:
            tmp = os.path.join(AAR_OUT, name + "-" + os.path.basename(j))
            with open(tmp, "wb") as f:
                f.write(z.read(j))
            with zipfile.ZipFile(tmp) as cj:
                for n in cj.namelist():
                    if n.endswith("/"):
                        continue
                    data = cj.read(n)
                    if n.startswith("META-INF/") and n.endswith(".kotlin_module"):
                        n = "META-INF/" + name + "-" + os.path.basename(n)
                    dest = os.path.join(CLASSES, n)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    if n.startswith("META-INF/services/") and os.path.exists(dest):
                        with open(dest, "ab") as f:
                            f.write(b"\n" + data)
                    elif n.startswith("META-INF/") and not n.endswith(".kotlin_module") and not n.startswith("META-INF/services/"):
                        continue
                    else:
                        with open(dest, "wb") as f:
                            f.write(data)
            os.remove(tmp)
    open(stamp, "w").close()


QUALIFIER_API = re.compile(r"-v(\d+)(?=-|$)")


def fix_xml(text, attrs, is_values, macros):
    # attributes and items naming android attributes that API 29 lacks
    def known(m):
        return m.group(1) in attrs
    text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', lambda m: m.group(0) if known(m) else "", text)
    text = re.sub(r'<item name="android:([A-Za-z0-9_]+)"[^>]*>.*?</item>', lambda m: m.group(0) if known(m) else "",
                  text, flags=re.S)
    text = re.sub(r'<attr\b[^>]*name="android:([A-Za-z0-9_]+)"[^>]*/>', lambda m: m.group(0) if known(m) else "", text)
    text = re.sub(r'<attr\b[^>]*name="android:([A-Za-z0-9_]+)"[^>/]*>.*?</attr>',
                  lambda m: m.group(0) if known(m) else "", text, flags=re.S)
    if is_values:
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
        text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>',
                      r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        # format= on attrs of the android namespace inside declare-styleable
        text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                      lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    else:
        text = re.sub(r'"@id/', '"@+id/', text)
    for k, v in macros.items():
        text = text.replace("@macro/" + k + "<", v + "<").replace('"@macro/' + k + '"', '"' + v + '"')
    return text


def collect_macros(resdir):
    macros = {}
    vdir = os.path.join(resdir, "values")
    if os.path.isdir(vdir):
        for f in os.listdir(vdir):
            t = open(os.path.join(vdir, f), encoding="utf-8").read()
            for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', t, re.S):
                macros[m.group(1)] = m.group(2).strip()
    # macros may name macros
    for _ in range(3):
        for k, v in list(macros.items()):
            if v.startswith("@macro/") and v[7:] in macros:
                macros[k] = macros[v[7:]]
    return macros


def unpack_res(aar, name, attrs):
    """Returns (res dir or None, manifest package, R.txt non-empty)."""
    dest = os.path.join(AAR_OUT, name)
    stamp = dest + ".res.stamp"
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace") if "AndroidManifest.xml" in z.namelist() else ""
        pkg = re.search(r'package="([^"]+)"', manifest)
        rtxt = z.read("R.txt").strip() if "R.txt" in z.namelist() else b""
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        fresh = not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar))
        if names and fresh:
            shutil.rmtree(dest, ignore_errors=True)
            for n in names:
                parts = n.split("/")
                m = QUALIFIER_API.search(parts[1])
                if m and int(m.group(1)) > 29:
                    continue
                out = os.path.join(dest, *parts)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, "wb") as f:
                    f.write(z.read(n))
            resdir = os.path.join(dest, "res")
            macros = collect_macros(resdir)
            for root, _, files in os.walk(resdir):
                for f in files:
                    if not f.endswith(".xml"):
                        continue
                    p = os.path.join(root, f)
                    t = open(p, encoding="utf-8").read()
                    n2 = fix_xml(t, attrs, os.path.basename(root).startswith("values"), macros)
                    if n2 != t:
                        open(p, "w", encoding="utf-8").write(n2)
            open(stamp, "w").close()
    resdir = os.path.join(dest, "res")
    return (resdir if names and os.path.isdir(resdir) else None), (pkg.group(1) if pkg else None), bool(rtxt)


def write_r_subclasses(main_pkg, packages):
    main_r = os.path.join(GEN_R, *main_pkg.split("."), "R.java")
    src = open(main_r, encoding="utf-8").read()
    src = src.replace("public static final class", "public static class")
    open(main_r, "w", encoding="utf-8").write(src)
    nested = re.findall(r"public static class (\w+) \{", src)
    for pkg in sorted(packages):
        if pkg == main_pkg:
            continue
        body = "".join(f"  public static final class {n} extends {main_pkg}.R.{n} {{}}\n" for n in nested)
        d = os.path.join(GEN_R, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "R.java"), "w", encoding="utf-8") as f:
            f.write(f"/* Generated by tools/android_build.py: the resource ids of {main_pkg}.R. */\n"
                    f"package {pkg};\n\npublic final class R {{\n{body}}}\n")


def add_platform_styleable_attrs(main_pkg, aars):
    """Puts back into the main R's styleables the android attributes newer than API 29 (android:lStar...) that
    aapt v1 dropped: library bytecode reads their indices, and Robolectric's newer framework knows them."""
    wanted = {}
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            if "R.txt" not in z.namelist():
                continue
            arrays, fields = {}, []
            for line in z.read("R.txt").decode().splitlines():
                m = re.match(r"int\[\] styleable (\w+) \{(.*)\}", line)
                if m:
                    arrays[m.group(1)] = [int(x, 16) for x in m.group(2).replace(",", " ").split()]
                m = re.match(r"int styleable (\w+) (\d+)$", line)
                if m:
                    fields.append((m.group(1), int(m.group(2))))
            for name, ids in arrays.items():
                for f, idx in fields:
                    if f.startswith(name + "_android_") and idx < len(ids) and 0x01010000 <= ids[idx] < 0x01020000:
                        wanted.setdefault(name, {})[f] = ids[idx]
    main_r = os.path.join(GEN_R, *main_pkg.split("."), "R.java")
    src = open(main_r, encoding="utf-8").read()
    block = re.compile(r"/\*\*((?:(?!\*/).)*)\*/\s*public static final int\[\] (\w+) = \{([^}]*)\};", re.S)

    def fix(m):
        doc, name, body = m.group(1), m.group(2), m.group(3)
        missing = {f: i for f, i in wanted.get(name, {}).items()
                   if not re.search(r"public static final int " + f + r" = ", src)}
        if not missing:
            return m.group(0)
        ids = [int(x, 16) for x in body.replace(",", " ").split()]
        have = {}
        for f in re.findall(r"@see #(\w+)", doc):
            v = re.search(r"public static final int " + f + r" = (\d+);", src)
            if v:
                have[f] = ids[int(v.group(1))]
        have.update(missing)
        order = sorted(have, key=lambda f: have[f])
        fixes[name] = {f: order.index(f) for f in order}
        arr = ", ".join("0x%08x" % have[f] for f in order)
        extra = "".join(f"\n        public static final int {f} = 0;" for f in missing)
        return f"/**{doc}*/\n        public static final int[] {name} = {{\n            {arr}\n        }};{extra}"

    fixes = {}
    src = block.sub(fix, src)
    for name, idx in fixes.items():
        for f, i in idx.items():
            src = re.sub(r"(public static final int " + f + r" = )\d+;", lambda m: m.group(1) + str(i) + ";", src)
    open(main_r, "w", encoding="utf-8").write(src)


def lay_out_sources():
    excluded = set()
    if os.path.exists(BUILD_LIST):
        for line in open(BUILD_LIST, encoding="utf-8"):
            line = line.strip()
            if line and not line.startswith("#"):
                excluded.add(line)
    shutil.rmtree(BUILD_SRC, ignore_errors=True)
    src_root = os.path.join(BASE, "src", "main", "java")
    count = 0
    roots = [(src_root, True)] + [(s, False) for s in STUB_SOURCES]
    for root_dir, listed in roots:
        for root, _, files in os.walk(root_dir):
            for f in files:
                if not (f.endswith(".kt") or f.endswith(".java")):
                    continue
                p = os.path.join(root, f)
                rel = os.path.relpath(p, root_dir)
                if listed and rel in excluded:
                    continue
                dest = os.path.join(BUILD_SRC, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(p, dest)
                count += 1
    return count, len(excluded)


def main():
    os.makedirs(CLASSES, exist_ok=True)
    os.makedirs(AAR_OUT, exist_ok=True)
    attrs = framework_attrs()
    res_dirs, r_packages = [], set()
    for f in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        if not f.endswith(".aar"):
            continue
        aar = os.path.join(AARS, f)
        name = f[:-4]
        unpack_classes(aar, name)
        resdir, pkg, has_r = unpack_res(aar, name, attrs)
        if resdir:
            res_dirs.append(resdir)
        if pkg and has_r:
            r_packages.add(pkg)
    r_packages.update(p for p in args.r_extra.split(":") if p)
    shutil.rmtree(GEN_R, ignore_errors=True)
    os.makedirs(GEN_R)
    cmd = ["aapt", "package", "-f", "-M", MANIFEST, "-I", args.framework, "-F", os.path.join(TARGET, "resources.ap_"),
           "-J", GEN_R, "--custom-package", args.r_package, "--auto-add-overlay", "--no-crunch", "--min-sdk-version", "26"]
    if os.path.isdir(APP_RES):
        cmd += ["-S", APP_RES]
    for d in res_dirs:
        cmd += ["-S", d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    flat = os.path.join(GEN_R, "R.java")  # Debian's aapt writes it at the top of -J
    if os.path.exists(flat):
        d = os.path.join(GEN_R, *args.r_package.split("."))
        os.makedirs(d, exist_ok=True)
        os.replace(flat, os.path.join(d, "R.java"))
    add_platform_styleable_attrs(args.r_package, [os.path.join(AARS, f) for f in sorted(os.listdir(AARS)) if f.endswith(".aar")])
    write_r_subclasses(args.r_package, r_packages)
    n, x = lay_out_sources()
    cfg = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={os.path.join(TARGET, 'resources.ap_')}\n"
                f"android_custom_package={args.r_package}\n")
    print(f"android_build: {len(res_dirs)} AAR res dirs, {len(r_packages)} R packages, {n} sources built, {x} on the build list")


main()
