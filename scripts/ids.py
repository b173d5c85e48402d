#!/usr/bin/env python3
"""Writes src/main/res/values/ids.xml: each R.id that the code names and no layout declares."""
import os, re

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
used = set()
for root in ('src/main/java', 'stubs/java'):
    for d, _, fs in os.walk(os.path.join(BASE, root)):
        for f in fs:
            if f.endswith('.java'):
                used |= set(re.findall(r'\bR\.id\.(\w+)', open(os.path.join(d, f), encoding='utf-8').read()))
declared = set()
res = os.path.join(BASE, 'src/main/res')
for d, _, fs in os.walk(res):
    for f in fs:
        if f.endswith('.xml') and f != 'ids.xml':
            declared |= set(re.findall(r'@\+id/(\w+)', open(os.path.join(d, f), encoding='utf-8').read()))
items = ''.join(f'    <item type="id" name="{n}"/>\n' for n in sorted(used - declared))
with open(os.path.join(res, 'values/ids.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + items + '</resources>\n')
print(len(used - declared), 'ids declared in values/ids.xml')
