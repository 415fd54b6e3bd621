#!/usr/bin/env python3
"""Prepares what an Android build makes before javac and kotlinc run; Maven calls nothing else.

1. Fetches the AARs named in build/aars.txt (one Maven run) and unpacks each into build/gen/aar/:
   classes.jar (and libs/*.jar) for the class path that pom.xml names, res/ and the package name.
2. Links the app's resources (src/main/res, src/main/AndroidManifest.xml) with the AARs' resources
   through Debian's aapt against framework-res.apk: build/gen/resources.ap_ for Robolectric and
   R.java for the app and for each library package (--extra-packages), all sharing one id table.
3. Writes BuildConfig.java and Robolectric's test_config.properties.
4. Makes build/gen/src: links to the sources listed in build/sources.txt (the compile set).
"""
import glob, os, pathlib, re, shutil, subprocess, sys, zipfile

ROOT = pathlib.Path(__file__).resolve().parent.parent
GEN = ROOT / 'build/gen'
M2 = pathlib.Path(os.environ.get('M2_REPO', pathlib.Path.home() / '.m2/repository'))
FRAMEWORK = pathlib.Path(os.environ.get('FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk'))
APP_PACKAGE = 'tools.relay.relaytools'
BUILD_CONFIG = {'FEED_TIMEOUT_MS': '8000L', 'FETCH_EARLY_TERMINATION_GRACE_MS': '1500L'}
# attributes and elements of newer framework versions than aapt's framework-res.apk (API 29) knows
NEWER = '(lStar|fontVariationSettings|ttcIndex|fontProviderSystemFontFamily)'
NEWER_ATTRS = re.compile(r'\sandroid:' + NEWER + r'="[^"]*"|<attr name="android:' + NEWER + r'"\s*/>')


def run(cmd, **kw):
    print('+', ' '.join(map(str, cmd))[:300], flush=True)
    done = subprocess.run(cmd, **kw)
    if done.returncode:
        sys.exit(f'prepare: {cmd[0]} failed with exit code {done.returncode}')
    return done


def coords():
    for line in (ROOT / 'build/aars.txt').read_text().split():
        g, a, v = line.split(':')
        yield g, a, v


def fetch_aars():
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                   for g, a, v in coords())
    missing = [c for c in coords() if not aar_file(*c).exists()]
    if not missing:
        return
    GEN.mkdir(parents=True, exist_ok=True)
    (GEN / 'fetch-pom.xml').write_text(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        '<groupId>build</groupId><artifactId>fetch-aars</artifactId><version>1</version><packaging>pom</packaging>'
        f'<dependencies>{deps}</dependencies></project>')
    run(['mvn', '-B', '-q', '-f', str(GEN / 'fetch-pom.xml'), f'-Dmaven.repo.local={M2}',
         'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve'])


def aar_file(g, a, v):
    return M2 / g.replace('.', '/') / a / v / f'{a}-{v}.aar'


def unpack_aars():
    """Returns [(package, res dir)] of the AARs that carry resources."""
    libs = []
    for g, a, v in coords():
        out = GEN / 'aar' / g
        out.mkdir(parents=True, exist_ok=True)
        res_dir = GEN / 'aar-res' / f'{g}.{a}'
        with zipfile.ZipFile(aar_file(g, a, v)) as z:
            names = z.namelist()
            for n in names:
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    suffix = '' if n == 'classes.jar' else '-' + pathlib.Path(n).stem
                    (out / f'{a}-{v}{suffix}.jar').write_bytes(z.read(n))
            package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
            res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            if not res:
                continue
            shutil.rmtree(res_dir, ignore_errors=True)
            for n in res:
                target = res_dir / n[4:]
                target.parent.mkdir(parents=True, exist_ok=True)
                data = z.read(n)
                if n.endswith('.xml'):
                    data = re.sub(r'<id name=', '<item type="id" name=', NEWER_ATTRS.sub('', data.decode())).encode()
                target.write_bytes(data)
        libs.append((package, res_dir))
    return libs


def link_resources(libs):
    r_dir = GEN / 'r'
    shutil.rmtree(r_dir, ignore_errors=True)
    r_dir.mkdir(parents=True)
    extra = sorted({p for p, _ in libs if p != APP_PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', str(ROOT / 'src/main/AndroidManifest.xml'), '-I', str(FRAMEWORK),
           '-S', str(ROOT / 'src/main/res')]
    for _, res in libs:
        cmd += ['-S', str(res)]
    cmd += ['-J', str(r_dir), '--extra-packages', ':'.join(extra), '-F', str(GEN / 'resources.ap_')]
    run(cmd)


def write_build_config():
    java = GEN / 'java' / APP_PACKAGE.replace('.', '/')
    java.mkdir(parents=True, exist_ok=True)
    fields = ''.join(f'    public static final long {k} = {v};\n' for k, v in BUILD_CONFIG.items())
    (java / 'BuildConfig.java').write_text(
        f'/* Generated by build/prepare.py. */\npackage {APP_PACKAGE};\n\npublic final class BuildConfig {{\n'
        f'    public static final String APPLICATION_ID = "{APP_PACKAGE}";\n'
        f'    public static final boolean DEBUG = true;\n{fields}}}\n')
    props = GEN / 'test-resources/com/android/tools'
    props.mkdir(parents=True, exist_ok=True)
    (props / 'test_config.properties').write_text(
        f'android_merged_manifest={ROOT / "src/main/AndroidManifest.xml"}\n'
        f'android_resource_apk={GEN / "resources.ap_"}\n'
        f'android_custom_package={APP_PACKAGE}\n')


def link_sources():
    """build/sources.txt: globs under src/main/java that are in the build; '!glob' takes files out."""
    src = ROOT / 'src/main/java'
    chosen = set()
    for line in (ROOT / 'build/sources.txt').read_text().splitlines():
        line = line.split('#', 1)[0].strip()
        if not line:
            continue
        drop = line.startswith('!')
        found = {pathlib.Path(p) for p in glob.glob(str(src / line.lstrip('!')), recursive=True) if os.path.isfile(p)}
        chosen = chosen - found if drop else chosen | found
    out = GEN / 'src'
    shutil.rmtree(out, ignore_errors=True)
    for p in sorted(chosen):
        target = out / p.relative_to(src)
        target.parent.mkdir(parents=True, exist_ok=True)
        target.symlink_to(p)
    print(f'{len(chosen)} source files in the build', flush=True)


if __name__ == '__main__':
    fetch_aars()
    link_resources(unpack_aars())
    write_build_config()
    link_sources()
