#!/usr/bin/env python3
"""Build steps run by Maven in generate-sources (see pom.xml, build/libs and build/app).

`prepare.py libs` (module build/libs):
1. Unpacks the AARs that Maven copied to target/aars and puts the classes of each
   (classes.jar and libs/*.jar) into target/libs/classes, the output of build/libs, which the app
   has on its compile and test class paths.
`prepare.py app` (module build/app):
2. Copies each library's res/ with a few rewrites (written for aapt 1, accepted by aapt2),
   compiles them and the app's src/main/res with Debian's aapt2 and links them: R.java for the app and every library package, and the resource
   package that Robolectric loads (target/app.ap_, named in com/android/tools/test_config.properties).
3. Lays out target/src: src/main/java less the paths listed in excluded-sources.txt.
4. Builds the native stand-ins in stubs/native into target/native (java.library.path of the tests).
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
AARS = os.path.join(T, 'aars')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.milalia.eptt.android'


def newer(src, stamp):
    return not os.path.exists(stamp) or os.path.getmtime(src) > os.path.getmtime(stamp)


def unpack_aars():
    for aar in sorted(os.listdir(AARS)):
        if not aar.endswith('.aar'):
            continue
        d = os.path.join(AARS, aar[:-4])
        if newer(os.path.join(AARS, aar), os.path.join(d, 'AndroidManifest.xml')):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(AARS, aar)) as z:
                z.extractall(d)


def lib_dirs():
    return sorted(x for x in os.listdir(AARS) if os.path.isdir(os.path.join(AARS, x)))


def unpack_classes():
    out = os.path.join(T, 'libs', 'classes')
    os.makedirs(out, exist_ok=True)
    for lib in lib_dirs():
        d = os.path.join(AARS, lib)
        stamp = os.path.join(T, 'libs', 'stamps', lib + '.classes')
        jars = [os.path.join(d, 'classes.jar')]
        libs = os.path.join(d, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        jars = [j for j in jars if os.path.exists(j)]
        if not jars or not any(newer(j, stamp) for j in jars):
            continue
        for j in jars:
            with zipfile.ZipFile(j) as z:
                for n in z.namelist():
                    if n.startswith('META-INF/') and not (n.startswith('META-INF/services/')
                                                          or n.endswith('.kotlin_module')):
                        continue
                    z.extract(n, out)
        os.makedirs(os.path.dirname(stamp), exist_ok=True)
        open(stamp, 'w').close()


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)


def rewrite_values(text, macros):
    text = MACRO.sub('', text)
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)

    def styleable(m):
        body = re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>',
                      lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)), m.group(0))
        return body.replace('name="android:lStar"', 'name="android_lStar"')
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
    return text


def library_res():
    """Copies and rewrites each library's res; returns [(package, res dir)]."""
    out = []
    macros = {}
    for lib in lib_dirs():
        res = os.path.join(AARS, lib, 'res')
        if os.path.isdir(res):
            for root, _, files in os.walk(res):
                for f in files:
                    if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                        for m in MACRO.finditer(open(os.path.join(root, f), encoding='utf-8').read()):
                            macros[m.group(1)] = m.group(2).strip()
    lstar_declared = False
    for lib in lib_dirs():
        d = os.path.join(AARS, lib)
        res = os.path.join(d, 'res')
        manifest = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.isdir(res) or not os.listdir(res) or not os.path.exists(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        dst = os.path.join(T, 'libres', lib)
        shutil.rmtree(dst, ignore_errors=True)
        for folder in sorted(os.listdir(res)):
            v = re.search(r'-v(\d+)$', folder)
            if v and int(v.group(1)) >= 30:
                continue
            os.makedirs(os.path.join(dst, folder))
            for f in os.listdir(os.path.join(res, folder)):
                src = os.path.join(res, folder, f)
                target = os.path.join(dst, folder, f)
                if not f.endswith('.xml'):
                    shutil.copy(src, target)
                    continue
                text = open(src, encoding='utf-8').read()
                if folder.startswith('values'):
                    text = rewrite_values(text, macros)
                    if 'android_lStar' in text and not lstar_declared and folder == 'values':
                        text = text.replace('</resources>', '<attr name="android_lStar" format="float"/></resources>', 1)
                        lstar_declared = True
                else:
                    text = re.sub(r'"@id/', '"@+id/', text)
                    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                open(target, 'w', encoding='utf-8').write(text)
        out.append((package, dst))
    return out


def aapt2_compile(res, flat):
    r = subprocess.run(['aapt2', 'compile', '--dir', res, '-o', flat], capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt2 compile failed: ' + res)


def stable_ids(res, out):
    """Turns the app's <public> entries into aapt2's stable ids, so that every literal id in the
    code keeps its value."""
    lines = []
    values = os.path.join(res, 'values')
    for f in sorted(os.listdir(values)) if os.path.isdir(values) else []:
        if f.startswith('public') and f.endswith('.xml'):
            text = open(os.path.join(values, f), encoding='utf-8').read()
            text = re.sub(r'<!--.*?-->', '', text, flags=re.S)
            for m in re.finditer(r'<public\b([^>]*)/>', text):
                a = dict(re.findall(r'(\w+)="([^"]*)"', m.group(1)))
                lines.append('%s:%s/%s = %s\n' % (APP_PACKAGE, a['type'], a['name'], a['id']))
    open(out, 'w').write(''.join(lines))


def link_resources():
    libs = library_res()
    flats = os.path.join(T, 'libres-flat')
    os.makedirs(flats, exist_ok=True)
    overlays = []
    for _, res in libs:
        flat = os.path.join(flats, os.path.basename(res) + '.zip')
        if not os.path.exists(flat) or os.path.getmtime(flat) < os.path.getmtime(res):
            aapt2_compile(res, flat)
        overlays.append(flat)
    app_res = os.path.join(BASE, 'src', 'main', 'res')
    # The app's res less the <public> files, which aapt2 takes as stable ids instead.
    staged = os.path.join(T, 'appres')
    shutil.rmtree(staged, ignore_errors=True)
    shutil.copytree(app_res, staged, ignore=lambda d, names: [
        n for n in names if os.path.basename(d) == 'values' and n.startswith('public')])
    app_flat = os.path.join(T, 'appres.zip')
    if os.path.exists(app_flat):
        os.remove(app_flat)
    aapt2_compile(staged, app_flat)
    ids = os.path.join(T, 'stable-ids.txt')
    stable_ids(app_res, ids)
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(T, 'app.ap_')
    manifest = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
    packages = sorted({p for p, _ in libs if p != APP_PACKAGE})
    cmd = ['aapt2', 'link', '-o', apk, '-I', FRAMEWORK, '--manifest', manifest, '--java', gen,
           '--auto-add-overlay', '--no-version-vectors', '--stable-ids', ids,
           '--extra-packages', ':'.join(packages)]
    for flat in overlays:
        cmd += ['-R', flat]
    cmd += ['-R', app_flat]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt2 link failed')
    props = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (apk, manifest, APP_PACKAGE))


def native_stubs():
    """Builds each native stand-in under stubs/native (its build.sh) into target/native."""
    stubs = os.path.join(BASE, 'stubs', 'native')
    out = os.path.join(T, 'native')
    for lib in sorted(os.listdir(stubs)) if os.path.isdir(stubs) else []:
        script = os.path.join(stubs, lib, 'build.sh')
        if os.path.exists(script):
            subprocess.run(['sh', script, out], check=True)


def included_sources():
    src = os.path.join(BASE, 'src', 'main', 'java')
    dst = os.path.join(T, 'src')
    shutil.rmtree(dst, ignore_errors=True)
    excluded = set()
    listing = os.path.join(BASE, 'excluded-sources.txt')
    if os.path.exists(listing):
        for line in open(listing, encoding='utf-8'):
            line = line.split('#', 1)[0].strip()
            if line:
                excluded.add(line)
    prefix = 'src/main/java/'
    for root, _, files in os.walk(src):
        for f in files:
            path = os.path.join(root, f)
            rel = os.path.relpath(path, BASE)
            if rel in excluded:
                continue
            target = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(target), exist_ok=True)
            os.link(path, target)


if __name__ == '__main__':
    if sys.argv[1:] == ['libs']:
        unpack_aars()
        unpack_classes()
    else:
        if os.path.isdir(os.path.join(T, 'stamps')):
            # library classes of an older layout, unpacked into the app's own output
            shutil.rmtree(os.path.join(T, 'classes'), ignore_errors=True)
            shutil.rmtree(os.path.join(T, 'stamps'), ignore_errors=True)
        link_resources()
        included_sources()
        native_stubs()
