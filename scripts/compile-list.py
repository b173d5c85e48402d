#!/usr/bin/env python3
"""Works out the compile list: which files of src/main/java compile with the rest.

  scripts/compile-list.py              compile src/main/java less pom.xml's list, report errors
  scripts/compile-list.py --all [RE]   compile every file, print the errors of files matching RE
  scripts/compile-list.py --update     leave out each file that fails (repeatedly, until the rest
                                       compiles) and write the list into pom.xml

Runs aapt and javac directly, in a folder of its own (WORK, default /tmp/compile-list-$USER-$$),
so that several of these can run beside each other and beside Maven. Needs `mvn generate-sources`
to have run once (for target/aar-classes with the AARs' classes and target/aars).
"""
import os, re, shutil, subprocess, sys, tempfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(BASE, 'src/main/java')
POM = os.path.join(BASE, 'pom.xml')
BEGIN, END = '<!-- EXCLUDED-BEGIN -->', '<!-- EXCLUDED-END -->'


def classpath():
    cp = os.path.join(BASE, 'target/classpath.txt')
    if not os.path.exists(cp):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.includeScope=test',
                        '-Dmdep.outputFile=' + cp], cwd=BASE, check=True)
    jars = [j for j in open(cp).read().strip().split(':') if j.endswith('.jar')]
    return ':'.join([os.path.join(BASE, 'target/aar-classes')] + jars)


def excluded():
    pom = open(POM).read()
    part = pom[pom.index(BEGIN):pom.index(END)]
    return set(re.findall(r'<exclude name="([^"]+)"/>', part))


def write_excluded(names):
    pom = open(POM).read()
    indent = ' ' * 20
    body = ''.join(f'\n{indent}<exclude name="{n}"/>' for n in sorted(names))
    pom = pom[:pom.index(BEGIN) + len(BEGIN)] + body + '\n' + indent + pom[pom.index(END):]
    open(POM, 'w').write(pom)


def sources(root):
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith('.java'):
                yield os.path.relpath(os.path.join(d, f), root)


def compile_once(work, cp, skip):
    gen = os.path.join(work, 'gen')
    out = os.path.join(work, 'classes')
    os.makedirs(out, exist_ok=True)
    files = [os.path.join(SRC, f) for f in sources(SRC) if f not in skip]
    files += [os.path.join(gen, f) for f in sources(gen)]
    stubs = os.path.join(BASE, 'stubs/java')
    if os.path.isdir(stubs):
        files += [os.path.join(stubs, f) for f in sources(stubs)]
    argfile = os.path.join(work, 'files.txt')
    open(argfile, 'w').write('\n'.join(files))
    r = subprocess.run(['javac', '-J-Xmx3g', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '--release', '17',
                        '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-d', out, '-cp', cp,
                        '@' + argfile], capture_output=True, text=True)
    return r.stdout + r.stderr


def aapt(work):
    gen = os.path.join(work, 'gen')
    r = subprocess.run(['bash', os.path.join(BASE, 'scripts/aapt.sh'), os.path.join(BASE, 'target'),
                        '/usr/share/android-framework-res/framework-res.apk', gen])
    if r.returncode != 0:
        if not os.path.isdir(gen) or not any(sources(gen)):
            shutil.copytree(os.path.join(BASE, 'target/generated-sources/r'), gen, dirs_exist_ok=True)
        print('aapt failed (see above): compiling against the last R it made', file=sys.stderr)


def failing(log):
    return {os.path.relpath(f, SRC) for f in re.findall(r'^(\S+\.java):\d+: error', log, re.M)
            if f.startswith(SRC)}


def main():
    work = os.environ.get('WORK') or tempfile.mkdtemp(prefix='compile-list-')
    aapt(work)
    cp = classpath()
    args = sys.argv[1:]
    if args and args[0] == '--all':
        log = compile_once(work, cp, set())
        pat = re.compile(args[1]) if len(args) > 1 else None
        blocks = re.split(r'(?m)^(?=\S+\.java:\d+: error)', log)
        shown = [b for b in blocks if pat is None or pat.search(b.split(':')[0])]
        sys.stdout.write(''.join(shown))
        print(f'{len(failing(log))} files with errors in all; {len(shown)} errors shown')
        return
    skip = excluded()
    if args and args[0] == '--update':
        skip = set()  # start from every file; the list only shrinks as files come to compile
        while True:
            log = compile_once(work, cp, skip)
            bad = failing(log)
            print(f'{len(bad)} more files fail; {len(skip)} left out so far', flush=True)
            if not bad:
                break
            skip |= bad
        write_excluded(skip)
        print(f'{len(skip)} files left out of {len(list(sources(SRC)))}')
        return
    log = compile_once(work, cp, skip)
    sys.stdout.write(log)
    print(f'{len(failing(log))} files with errors')


if __name__ == '__main__':
    main()
