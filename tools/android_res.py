#!/usr/bin/env python3
"""The build's Android step, run by Maven in generate-sources (pom.xml, exec-maven-plugin).

Maven puts no AAR on a class path and has no resource compiler, so this script:
1. unpacks each AAR (copied by maven-dependency-plugin into target/aar-files and
   target/aar-test-files) and extracts its classes.jar into target/classes and target/test-classes;
2. copies each AAR's res/ to target/res-stage and applies the four fixes that let support 28 and
   androidx resources link in one package with aapt v1 (GUIDE §3):
   <id name=…/> -> <item type="id" …/>; forward "@id/ -> "@+id/ in layouts; no format= on
   redeclared android: attrs and no duplicate <attr> in a styleable; one merged definition per
   attr across libraries (the other copies become bare <attr name=…/> references); and keeps the
   support copy of each layout both generations name with their own classes as support_<name>;
3. links src/main/res with them by Debian's aapt against framework-res.apk, writing R.java for the
   app and every library package into target/generated-sources/r (compiled here into
   target/classes) and target/resources.ap_;
4. merges the assets and writes com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ANDROID_NS = 'http://schemas.android.com/apk/res/android'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.dranemex.newtiku'


def newest(paths):
    t = 0
    for top in paths:
        if os.path.isfile(top):
            t = max(t, os.path.getmtime(top))
        for d, _, files in os.walk(top):
            t = max(t, os.path.getmtime(d))
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(d, f)))
    return t


def unpack_aars(files, aar_root):
    """Unzips each AAR copied by maven-dependency-plugin into a folder of its own."""
    if not os.path.isdir(files):
        return
    for f in sorted(os.listdir(files)):
        if not f.endswith('.aar'):
            continue
        d = os.path.join(aar_root, f[:-4])
        if os.path.isdir(d) and os.path.getmtime(d) >= os.path.getmtime(os.path.join(files, f)):
            continue
        shutil.rmtree(d, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(files, f)) as z:
            z.extractall(d)


def extract_classes(aar_root, dest):
    """Unzips each classes.jar into dest, once per AAR (a stamp file marks it done)."""
    if not os.path.isdir(aar_root):
        return
    os.makedirs(dest, exist_ok=True)
    for name in sorted(os.listdir(aar_root)):
        jar = os.path.join(aar_root, name, 'classes.jar')
        stamp = os.path.join(aar_root, name, '.extracted')
        if not os.path.isfile(jar):
            continue
        if os.path.isfile(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(jar) \
                and os.path.isdir(dest + '/META-INF'):
            continue
        with zipfile.ZipFile(jar) as z:
            for info in z.infolist():
                if info.filename.endswith('.class') and not info.filename.startswith('META-INF/'):
                    z.extract(info, dest)
        os.makedirs(dest + '/META-INF', exist_ok=True)
        open(stamp, 'w').close()


def library_package(aar_dir):
    manifest = os.path.join(aar_dir, 'AndroidManifest.xml')
    if not os.path.isfile(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


def fix_text_files(res):
    """Fixes 1 and 2: <id> tags in values, forward @id references in layouts and other xml."""
    for d, _, files in os.walk(res):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(d, f)
            s = open(p, encoding='utf-8').read()
            t = s
            if os.path.basename(d).startswith('values'):
                t = re.sub(r'<id\s+name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', t)
                t = re.sub(r'<id\s+name=("[^"]*")\s*>\s*</id>', r'<item type="id" name=\1/>', t)
            else:
                t = t.replace('"@id/', '"@+id/')
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)


def merge_attrs(res_dirs):
    """Fixes 3 and 4 over all value files, in link order (the first definition of an attr wins)."""
    ET.register_namespace('android', ANDROID_NS)
    docs = []
    for res in res_dirs:
        for d in sorted(os.listdir(res)):
            if not d.startswith('values'):
                continue
            for f in sorted(os.listdir(os.path.join(res, d))):
                if f.endswith('.xml'):
                    p = os.path.join(res, d, f)
                    try:
                        tree = ET.parse(p)
                    except ET.ParseError:
                        continue
                    if tree.getroot().tag == 'resources':
                        docs.append((p, tree))

    def defining(attr):
        return attr.get('format') is not None or len(list(attr)) > 0

    # first pass: the merged definition of every attr defined more than once
    first = {}
    formats = {}
    values = {}
    for p, tree in docs:
        root = tree.getroot()
        places = [a for a in root if a.tag == 'attr']
        for styleable in root.iter('declare-styleable'):
            places += [a for a in styleable if a.tag == 'attr']
        for a in places:
            name = a.get('name')
            if not name or name.startswith('android:') or not defining(a):
                continue
            first.setdefault(name, a)
            if a.get('format'):
                formats.setdefault(name, [])
                for fmt in a.get('format').split('|'):
                    if fmt not in formats[name]:
                        formats[name].append(fmt)
            for child in a:
                values.setdefault(name, {}).setdefault((child.tag, child.get('name')), child)

    for p, tree in docs:
        root = tree.getroot()
        changed = False
        # fix 3: android: attrs are references only; no attr twice in one styleable
        for styleable in root.iter('declare-styleable'):
            seen = set()
            for a in list(styleable):
                if a.tag != 'attr':
                    continue
                name = a.get('name')
                if name in seen:
                    styleable.remove(a)
                    changed = True
                    continue
                seen.add(name)
                if name and name.startswith('android:') and (a.get('format') or len(list(a))):
                    a.attrib.pop('format', None)
                    for child in list(a):
                        a.remove(child)
                    changed = True
        # fix 4: one definition per attr
        holders = [root] + list(root.iter('declare-styleable'))
        for holder in holders:
            for a in list(holder):
                if a.tag != 'attr':
                    continue
                name = a.get('name')
                if name not in first or (holder is not root and not defining(a)):
                    continue
                if a is first[name]:
                    if formats.get(name):
                        kinds = [k for k in formats[name]]
                        if values.get(name):
                            kinds = [k for k in kinds if k not in ('enum', 'flags')]
                        if kinds:
                            a.set('format', '|'.join(kinds))
                        else:
                            a.attrib.pop('format', None)
                    have = {(c.tag, c.get('name')) for c in a}
                    for key, child in values.get(name, {}).items():
                        if key not in have and child.tag == (list(a)[0].tag if len(list(a)) else child.tag):
                            a.append(child)
                            changed = True
                    continue
                if holder is root:
                    root.remove(a)
                else:
                    a.attrib.pop('format', None)
                    for child in list(a):
                        a.remove(child)
                changed = True
        if changed:
            tree.write(p, encoding='utf-8', xml_declaration=True)


SUPPORT = ('android.support', 'android.arch')
SUPPORT_PREFIX = 'support_'


def split_support_layouts(support_res, other_layouts):
    """Layouts that support 28 and androidx both name (abc_screen_simple…) but fill with each one's own
    classes: the support copy is kept again as support_<name> (its includes pointed at the support
    copies and support's class-name strings, such as its behaviours, written in), and the support packages' R is
    pointed at it after linking (see point_support_r)."""
    names, classes = set(), {}
    for res in support_res:
        values = os.path.join(res, 'values', 'values.xml')
        if os.path.isfile(values):
            classes.update(re.findall(r'<string name="(\w+)"[^>]*>(android\.support\.[\w.$]+)</string>',
                                      open(values, encoding='utf-8').read()))
    for res in support_res:
        for d in os.listdir(res):
            if d.startswith('layout') and os.path.isdir(os.path.join(res, d)):
                for f in os.listdir(os.path.join(res, d)):
                    text = open(os.path.join(res, d, f), encoding='utf-8').read()
                    if f in other_layouts and 'android.support.' in text:
                        names.add(f[:-4])
    for res in support_res:
        for d in os.listdir(res):
            if not (d.startswith('layout') and os.path.isdir(os.path.join(res, d))):
                continue
            for f in os.listdir(os.path.join(res, d)):
                text = open(os.path.join(res, d, f), encoding='utf-8').read()
                text = re.sub(r'@layout/(\w+)',
                              lambda m: '@layout/' + (SUPPORT_PREFIX + m.group(1) if m.group(1) in names else m.group(1)),
                              text)
                text = re.sub(r'@string/(\w+)', lambda m: classes.get(m.group(1), m.group(0)), text)
                if f[:-4] in names:
                    open(os.path.join(res, d, SUPPORT_PREFIX + f), 'w', encoding='utf-8').write(text)
    return names


def point_support_r(gen, names):
    """In the R of every support package, a split layout's field takes the id of its support copy."""
    if not names:
        return
    app_r = open(os.path.join(gen, *PACKAGE.split('.'), 'R.java'), encoding='utf-8').read()
    layout_block = app_r[app_r.index('public static final class layout'):]
    ids = dict(re.findall(r'public static final int (\w+)=(0x[0-9a-f]+);', layout_block[:layout_block.index('}')]))
    for top, _, files in os.walk(os.path.join(gen, 'android', 'support')):
        if 'R.java' not in files:
            continue
        path = os.path.join(top, 'R.java')
        text = open(path, encoding='utf-8').read()
        start = text.find('public static final class layout')
        if start < 0:
            continue
        end = text.index('}', start)
        block = text[start:end]
        for name in names:
            block = re.sub(r'(public static final int %s=)0x[0-9a-f]+;' % name,
                           lambda m: m.group(1) + ids[SUPPORT_PREFIX + name] + ';', block)
        open(path, 'w', encoding='utf-8').write(text[:start] + block + text[end:])


def main():
    base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
    target = os.path.join(base, 'target')
    aar_root = os.path.join(target, 'aar')
    unpack_aars(os.path.join(target, 'aar-files'), aar_root)
    unpack_aars(os.path.join(target, 'aar-test-files'), os.path.join(target, 'aar-test'))
    extract_classes(aar_root, os.path.join(target, 'classes'))
    extract_classes(os.path.join(target, 'aar-test'), os.path.join(target, 'test-classes'))

    main_dir = os.path.join(base, 'src', 'main')
    manifest = os.path.join(main_dir, 'AndroidManifest.xml')
    app_res = os.path.join(main_dir, 'res')
    app_assets = os.path.join(main_dir, 'assets')
    gen = os.path.join(target, 'generated-sources', 'r')
    apk = os.path.join(target, 'resources.ap_')
    stage = os.path.join(target, 'res-stage')
    assets = os.path.join(target, 'merged-assets')

    libs = []
    for name in sorted(os.listdir(aar_root)) if os.path.isdir(aar_root) else []:
        d = os.path.join(aar_root, name)
        libs.append((name, d, library_package(d)))

    inputs = [manifest, app_res, app_assets, aar_root, os.path.abspath(__file__)]
    if os.path.isfile(apk) and os.path.isdir(gen) and os.path.getmtime(apk) >= newest(inputs):
        write_config(target, manifest, apk, assets)
        return

    # stage library resources and apply the fixes
    shutil.rmtree(stage, ignore_errors=True)
    res_dirs = []
    # androidx and the rest before support 28: the newer definition wins where both name one resource
    support_res, other_layouts = [], set()
    for name, d, package in sorted(libs, key=lambda l: (l[2] or '').startswith(SUPPORT)):
        res = os.path.join(d, 'res')
        if os.path.isdir(res) and os.listdir(res):
            copy = os.path.join(stage, name, 'res')
            shutil.copytree(res, copy)
            fix_text_files(copy)
            res_dirs.append(copy)
            if (package or '').startswith(SUPPORT):
                support_res.append(copy)
            else:
                for sub in os.listdir(copy):
                    if sub.startswith('layout'):
                        other_layouts.update(os.listdir(os.path.join(copy, sub)))
    split = split_support_layouts(support_res, other_layouts)
    merge_attrs([app_res] + res_dirs if os.path.isdir(app_res) else res_dirs)

    # merged assets: the app's own over the libraries'
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    for _, d, _ in libs:
        if os.path.isdir(os.path.join(d, 'assets')):
            shutil.copytree(os.path.join(d, 'assets'), assets, dirs_exist_ok=True)
    if os.path.isdir(app_assets):
        shutil.copytree(app_assets, assets, dirs_exist_ok=True)

    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for _, _, p in libs if p and p != PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', manifest]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for r in res_dirs:
        cmd += ['-S', r]
    cmd += ['-A', assets, '--auto-add-overlay',
            '--extra-packages', ':'.join(packages), '-I', FRAMEWORK, '-F', apk]
    run = subprocess.run(cmd, capture_output=True, text=True)
    errors = [l for l in run.stderr.splitlines()
              if 'libpng warning' not in l and 'nothing matches overlay file' not in l]
    if run.returncode != 0:
        sys.stderr.write('\n'.join(errors) + '\n')
        sys.exit('aapt failed')
    # R classes are compiled here, once per link, rather than with every build of the sources
    point_support_r(gen, split)
    rfiles = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f == 'R.java']
    argfile = os.path.join(target, 'r-sources.txt')
    with open(argfile, 'w') as f:
        f.write('\n'.join(rfiles) + '\n')
    javac = subprocess.run(['javac', '-J-Xmx4g', '-nowarn', '-encoding', 'UTF-8', '--release', '17',
                            '-d', os.path.join(target, 'classes'), '@' + argfile])
    if javac.returncode != 0:
        sys.exit('javac of R failed')
    write_config(target, manifest, apk, assets)


def write_config(target, manifest, apk, assets):
    path = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=%s\n' % PACKAGE)


if __name__ == '__main__':
    main()
