#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for; pom.xml runs this in generate-sources.

  python3 tools/android_build.py included   # the sources less the files left out (the build)
  python3 tools/android_build.py all        # every source file (to see why those fail)

1. Copies src/main/java to target/build-src, leaving out the paths README.md names as left out
   for good, and the stand-ins for library internals in stubs/libraries.
   Writes the BuildConfig that Android's Gradle plugin would generate (flavour "bikebh").
2. Unpacks each AAR (copied by maven-dependency-plugin into target/aar-files and
   target/aar-test-files) and puts its classes.jar on the class path: target/classes and
   target/test-classes.
3. Links the app's res/ with each library's res/ with Debian's aapt against framework-res.apk:
   R.java for the app and every library package into target/build-src, and target/resources.ap_
   that Robolectric loads. aapt v1 is older than the libraries' res/, so their copies are
   normalised first (see normalise_values / normalise_layout).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
STUBS = os.path.join(ROOT, 'stubs', 'libraries')
BUILD_SRC = os.path.join(TARGET, 'build-src')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src', 'main', 'res')
ANDROID_NS = 'http://schemas.android.com/apk/res/android'


def excluded_paths():
    """The paths that README.md's section "Files left out of the build for good" names in
    backquotes (under src/main/java/)."""
    skip = set()
    with open(os.path.join(ROOT, 'README.md'), encoding='utf-8') as f:
        readme = f.read()
    section = readme.split('## Files left out of the build for good', 1)[1].split('\n## ', 1)[0]
    for name in re.findall(r'`([^`\s]+\.(?:kt|java))`', section):
        skip.add('src/main/java/' + name)
    return skip


def copy_sources(mode):
    skip = set() if mode == 'all' else excluded_paths()
    shutil.rmtree(BUILD_SRC, ignore_errors=True)
    for root in (SRC, STUBS):
        for folder, _, names in os.walk(root):
            for name in names:
                src = os.path.join(folder, name)
                if os.path.relpath(src, ROOT) in skip:
                    continue
                dst = os.path.join(BUILD_SRC, os.path.relpath(src, root))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(src, dst)


def unpack_aars(files, aar_root, out_dir):
    """Unpacks each AAR and extracts its classes.jar and libs/*.jar once; a stamp file records
    what was done."""
    if not os.path.isdir(files):
        return
    stamp = os.path.join(out_dir, '.aar-classes')
    names = sorted(n[:-4] for n in os.listdir(files) if n[:-4] in pom_aars())
    if os.path.exists(stamp) and open(stamp).read() == '\n'.join(names):
        return
    shutil.rmtree(aar_root, ignore_errors=True)
    shutil.rmtree(out_dir, ignore_errors=True)  # no classes of a library that has gone
    os.makedirs(out_dir, exist_ok=True)
    for name in names:
        with zipfile.ZipFile(os.path.join(files, name + '.aar')) as z:
            z.extractall(os.path.join(aar_root, name))
        jars = [os.path.join(aar_root, name, 'classes.jar')]
        libs = os.path.join(aar_root, name, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(out_dir, [n for n in z.namelist() if not n.startswith('META-INF/')
                                           or n.startswith('META-INF/services/')
                                           or n.endswith('.kotlin_module')])
    with open(stamp, 'w') as f:
        f.write('\n'.join(names))


def pom_aars():
    """artifactId-version of each AAR that pom.xml names (target/aar-files may hold old ones)."""
    with open(os.path.join(ROOT, 'pom.xml')) as f:
        pom = f.read()
    return {a + '-' + v for a, v in re.findall(
        r'<artifactId>([^<]+)</artifactId><version>([^<]+)</version><type>aar</type>', pom)}


def package_of(manifest):
    with open(manifest) as f:
        m = re.search(r'package="([^"]+)"', f.read())
    return m.group(1) if m else None


def qualifier_too_new(folder):
    return any(re.fullmatch(r'v(\d+)', q) and int(q[1:]) >= 30 for q in folder.split('-')[1:])


def normalise_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    return text, macros


def normalise_library_res(src_res, dst_res):
    macros = {}
    files = []
    for folder in sorted(os.listdir(src_res)):
        if qualifier_too_new(folder):
            continue
        for name in os.listdir(os.path.join(src_res, folder)):
            src = os.path.join(src_res, folder, name)
            dst = os.path.join(dst_res, folder, name)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if not name.endswith('.xml'):
                shutil.copy2(src, dst)
                continue
            with open(src, encoding='utf-8') as f:
                text = f.read()
            if folder.startswith('values'):
                text, found = normalise_values(text)
                macros.update(found)
            elif folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            files.append((dst, text))
    for dst, text in files:
        for name, value in macros.items():
            text = text.replace('@macro/' + name, value)
        with open(dst, 'w', encoding='utf-8') as f:
            f.write(text)


def link_resources():
    libs_res = os.path.join(TARGET, 'res-libs')
    shutil.rmtree(libs_res, ignore_errors=True)
    res_dirs, packages = [], []
    aar_root = os.path.join(TARGET, 'aar')
    for name in sorted(os.listdir(aar_root)):
        lib = os.path.join(aar_root, name)
        manifest = os.path.join(lib, 'AndroidManifest.xml')
        package = package_of(manifest) if os.path.exists(manifest) else None
        r_txt = os.path.join(lib, 'R.txt')
        has_r = os.path.exists(r_txt) and os.path.getsize(r_txt) > 0
        if os.path.isdir(os.path.join(lib, 'res')):
            dst = os.path.join(libs_res, name)
            normalise_library_res(os.path.join(lib, 'res'), dst)
            if os.path.isdir(dst):
                res_dirs.append(dst)
        if package and (has_r or os.path.isdir(os.path.join(lib, 'res'))) and package not in packages:
            packages.append(package)
    packages.append('com.jallelor.sdk')  # the liveness engine's own R (its res lives in src/main/res)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-S', APP_RES]
    for res in res_dirs:
        command += ['-S', res]
    command += ['-I', FRAMEWORK, '-J', BUILD_SRC, '--extra-packages', ':'.join(packages),
                '-F', os.path.join(TARGET, 'resources.ap_')]
    if subprocess.run(command).returncode != 0:
        sys.exit('aapt failed to link the resources')
    add_lstar_styleable()


def add_lstar_styleable():
    """android:lStar was dropped from the libraries' styleables (aapt's framework has none), but
    androidx.core reads R.styleable.ColorStateListItem_android_lStar: give it lStar's index."""
    for folder, _, names in os.walk(BUILD_SRC):
        if 'R.java' not in names:
            continue
        path = os.path.join(folder, 'R.java')
        with open(path) as f:
            text = f.read()
        m = re.search(r'public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);', text)
        if not m or 'ColorStateListItem_android_lStar' in text:
            continue
        line = 'public static %sint ColorStateListItem_android_lStar = %s;\n' % (m.group(1) or '', m.group(2))
        text = text[:m.start()] + line + text[m.start():]
        with open(path, 'w') as f:
            f.write(text)


def write_build_config():
    """The BuildConfig that Android's Gradle plugin would generate: the flavour is "bikebh"
    (model.FeatureFlags), and INSTANCES, the build field the screens compare, names the same city."""
    folder = os.path.join(BUILD_SRC, 'br', 'com', 'renvavex', 'plataformamobc')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'BuildConfig.java'), 'w') as f:
        f.write('package br.com.renvavex.plataformamobc;\n\n'
                'public final class BuildConfig {\n'
                '  public static final boolean DEBUG = true;\n'
                '  public static final String APPLICATION_ID = "br.com.renvavex.plataformamobc";\n'
                '  public static final String FLAVOR = "bikebh";\n'
                '  public static final String INSTANCES = "bikebh";\n'
                '}\n')


def main():
    mode = sys.argv[1] if len(sys.argv) > 1 else 'included'
    copy_sources(mode)
    write_build_config()
    unpack_aars(os.path.join(TARGET, 'aar-files'), os.path.join(TARGET, 'aar'),
                os.path.join(TARGET, 'classes'))
    unpack_aars(os.path.join(TARGET, 'aar-test-files'), os.path.join(TARGET, 'aar-test'),
                os.path.join(TARGET, 'test-classes'))
    link_resources()


if __name__ == '__main__':
    main()
