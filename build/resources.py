#!/usr/bin/env python3
"""Run by Maven in generate-sources (pom.xml, exec-maven-plugin).

1. Puts the classes of the AARs that maven-dependency-plugin copied to target/aars/ into
   target/classes (test-only AARs into target/test-classes): Maven puts no AAR on a class path.
2. Pins resource numbers: the first commit's tables com/dalvetro/phone/jimmycalc/R$*.java and
   com/google/android/material/R$drawable.java, plus src/main/resource-numbers.txt (numeric ids and
   drawables in the code that no table names), become a public.xml; only names that some resource
   defines are pinned (aapt refuses others); anim and attr can't be pinned with aapt v1.
3. Declares every id that the app's resources name, then runs Debian's aapt over the manifest, the
   app's res/ and every AAR's res/, writing the R classes to target/generated-sources/aapt and the
   resource table with the assets to target/resources.ap_ (Robolectric reads it).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MAIN = os.path.join(ROOT, 'src', 'main')
TARGET = os.path.join(ROOT, 'target')
AAR_DIR = os.path.join(TARGET, 'aar')
GEN_RES = os.path.join(TARGET, 'generated-res')
GEN_JAVA = os.path.join(TARGET, 'generated-sources', 'aapt')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
TABLES = [os.path.join(MAIN, 'java', 'com', 'dalvetro', 'phone', 'jimmycalc'),
          os.path.join(MAIN, 'java', 'com', 'google', 'android', 'material')]
UNPINNABLE = {'anim', 'attr'}


def ensure_tools():
    if shutil.which('aapt') and os.path.exists(FRAMEWORK) and shutil.which('unzip'):
        return
    packages = ['aapt', 'android-framework-res', 'unzip']
    if subprocess.call(['apt-get', 'install', '-y'] + packages) != 0:
        subprocess.check_call(['apt-get', 'update'])
        subprocess.check_call(['apt-get', 'install', '-y'] + packages)


def unpack_aars():
    """Unzips each AAR once and puts its classes where the compiler and the tests find them."""
    main = sorted(glob.glob(os.path.join(TARGET, 'aars', 'main', '*.aar')))
    main_names = {os.path.basename(p) for p in main}
    test = [p for p in sorted(glob.glob(os.path.join(TARGET, 'aars', 'test', '*.aar')))
            if os.path.basename(p) not in main_names]
    record = os.path.join(AAR_DIR, 'unpacked.txt')
    wanted = '\n'.join(os.path.basename(p) for p in main + test)
    if os.path.exists(record) and open(record).read() == wanted:
        shutil.rmtree(os.path.join(TARGET, 'aars'))
        return [os.path.join(AAR_DIR, os.path.basename(p)[:-4]) for p in main]
    # a changed set of libraries: start from clean class folders so no old library class stays
    for d in (AAR_DIR, os.path.join(TARGET, 'classes'), os.path.join(TARGET, 'test-classes')):
        shutil.rmtree(d, ignore_errors=True)
    dirs = []
    for aar, classes in [(p, 'classes') for p in main] + [(p, 'test-classes') for p in test]:
        out = os.path.join(AAR_DIR, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(os.path.join(TARGET, classes),
                                 [n for n in z.namelist() if not n.startswith('META-INF/')])
        if classes == 'classes':
            fix_library_values(out)
            dirs.append(out)
    os.makedirs(AAR_DIR, exist_ok=True)
    open(record, 'w').write(wanted)
    # copy-dependencies fills target/aars anew on each build: emptied so that no old version stays
    shutil.rmtree(os.path.join(TARGET, 'aars'))
    return dirs


def fix_library_values(aar):
    """Two forms that newer AARs use and aapt v1 doesn't read: <id name="x"/> and a format given
    again for an android: attribute inside a declare-styleable."""
    for path in glob.glob(os.path.join(aar, 'res', 'values*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        fixed = re.sub(r'<id name=', '<item type="id" name=', text)
        fixed = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', fixed)
        if fixed != text:
            open(path, 'w', encoding='utf-8').write(fixed)


def table_numbers():
    """(type, name) -> number from the first commit's R$ tables and resource-numbers.txt."""
    pins = {}
    for folder in TABLES:
        for path in glob.glob(os.path.join(folder, 'R$*.java')):
            rtype = os.path.basename(path)[2:-5]
            text = open(path, encoding='utf-8').read()
            for name, value in re.findall(r'\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', text):
                pins[(rtype, name)] = int(value, 0)
    names = os.path.join(MAIN, 'resource-numbers.txt')
    if os.path.exists(names):
        for line in open(names, encoding='utf-8'):
            parts = line.split('#')[0].split()
            if len(parts) == 3:
                pins[(parts[0], parts[1])] = int(parts[2], 0)
    return pins


def defined_resources(res_dirs):
    """(type, name) of every resource that the given res folders define, and the ids they name."""
    defined, named_ids = set(), set()
    for res in res_dirs:
        for folder in glob.glob(os.path.join(res, '*')):
            rtype = os.path.basename(folder).split('-')[0]
            for path in glob.glob(os.path.join(folder, '*')):
                if rtype != 'values':
                    defined.add((rtype, os.path.basename(path).split('.')[0]))
                if not path.endswith('.xml'):
                    continue
                text = open(path, encoding='utf-8', errors='replace').read()
                named_ids.update(re.findall(r'@\+?id/([\w.]+)', text))
                if rtype == 'values':
                    for elem in ET.fromstring(text):
                        tag, name = elem.tag, elem.get('name')
                        if not name:
                            continue
                        if tag == 'item' and elem.get('type'):
                            tag = elem.get('type')
                        elif tag.endswith('-array'):
                            tag = 'array'
                        elif tag == 'declare-styleable':
                            tag = 'styleable'
                        defined.add((tag, name))
    return defined, named_ids


def write_generated_values(pins, app_res, lib_res):
    defined, app_ids = defined_resources(app_res)
    lib_defined, lib_ids = defined_resources(lib_res)
    pinned_ids = {name for (rtype, name) in pins if rtype == 'id'}
    ids = sorted(app_ids | lib_ids | pinned_ids)
    defined |= lib_defined | {('id', name) for name in ids}
    values = os.path.join(GEN_RES, 'values')
    shutil.rmtree(GEN_RES, ignore_errors=True)
    os.makedirs(values)
    with open(os.path.join(values, 'ids.xml'), 'w') as f:
        f.write('<resources>\n')
        f.writelines('  <item type="id" name="%s"/>\n' % name for name in ids)
        f.write('</resources>\n')
    with open(os.path.join(values, 'public.xml'), 'w') as f:
        f.write('<resources>\n')
        for (rtype, name), number in sorted(pins.items(), key=lambda p: p[1]):
            if rtype not in UNPINNABLE and (rtype, name) in defined:
                f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (rtype, name, number))
        f.write('</resources>\n')


def aar_package(aar):
    manifest = ET.parse(os.path.join(aar, 'AndroidManifest.xml')).getroot()
    return manifest.get('package')


def run_aapt(aars):
    lib_res = [os.path.join(a, 'res') for a in aars if os.path.isdir(os.path.join(a, 'res'))]
    app_res = [d for d in [os.path.join(MAIN, 'res')] if os.path.isdir(d)]
    write_generated_values(table_numbers(), app_res, lib_res)
    packages = sorted({aar_package(a) for a in aars
                       if os.path.exists(os.path.join(a, 'R.txt')) and os.path.getsize(os.path.join(a, 'R.txt'))})
    shutil.rmtree(GEN_JAVA, ignore_errors=True)
    os.makedirs(GEN_JAVA)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(MAIN, 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', GEN_JAVA, '-F', os.path.join(TARGET, 'resources.ap_')]
    for res in app_res + [GEN_RES] + lib_res:
        cmd += ['-S', res]
    if os.path.isdir(os.path.join(MAIN, 'assets')):
        cmd += ['-A', os.path.join(MAIN, 'assets')]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    subprocess.check_call(cmd)


def main():
    ensure_tools()
    run_aapt(unpack_aars())


if __name__ == '__main__':
    sys.exit(main())
