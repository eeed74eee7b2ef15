#!/usr/bin/env python3
"""Developer aid: finds the files of src/main/java that don't compile yet (together with every
file that needs one of them) and writes them into pom.xml's exclude list, between the
EXCLUDES-BEGIN/END markers. Run after `mvn -q generate-sources`."""
import os, re, subprocess, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
out = '/tmp/update-excludes'
subprocess.run(['rm', '-rf', out]); os.makedirs(out)
if subprocess.run(['bash', 'build/android-res.sh', '.'], env=dict(os.environ, R_ONLY=out + '/r')).returncode:
    sys.exit('aapt failed')
cp = 'target/classes:' + open('target/cp.txt').read().strip()
def sources(root):
    return [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.java')]
app = sorted(sources('src/main/java'))
always = sources('stubs/java') + sources(out + '/r') + sources('target/generated-sources/apklib')
excluded = set()
while True:
    files = [f for f in app if f not in excluded] + always
    open(out + '/files.txt', 'w').write('\n'.join(files))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-proc:none',
                        '-Xmaxerrs', '100000', '-d', out + '/classes', '-cp', cp, '@' + out + '/files.txt'],
                       capture_output=True, text=True)
    bad = set(re.findall(r'^(src/main/java/\S+?\.java):\d+: error:', r.stderr, re.M))
    other = set(re.findall(r'^(\S+?\.java):\d+: error:', r.stderr, re.M)) - bad
    if other:
        print(r.stderr[-5000:]); sys.exit('errors outside src/main/java: ' + ', '.join(sorted(other)))
    if not bad:
        break
    excluded |= bad
    print('excluding %d more (%d in all)' % (len(bad), len(excluded)))
pom = open('pom.xml').read()
lines = ''.join('            <exclude>%s</exclude>\n' % f[len('src/main/java/'):] for f in sorted(excluded))
pom = re.sub(r'(<!-- EXCLUDES-BEGIN -->\n).*?(\s*<!-- EXCLUDES-END -->)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('%d of %d files compile; %d excluded' % (len(app) - len(excluded), len(app), len(excluded)))
