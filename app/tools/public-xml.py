#!/usr/bin/env python3
"""Prints a public.xml that pins each resource the app's res/ defines to its value in the committed R.java
files, so that aapt (v1) gives them exactly those ids. Usage: public-xml.py RES_DIR R.java [R.java ...]
Attributes are left out (aapt forces the attr type to 0x01) and so are styleables; names that res/ does not
define are left out too (aapt rejects a pinned name without a definition)."""
import os, re, sys

res, rfiles = sys.argv[1], sys.argv[2:]
defined = {}  # type -> set of names, from file names and values XML
for d in os.listdir(res):
    kind = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        path = os.path.join(res, d, f)
        if kind != 'values':
            defined.setdefault(kind, set()).add(f.split('.')[0])
            text = open(path, encoding='utf-8').read() if f.endswith('.xml') else ''
        else:
            text = open(path, encoding='utf-8').read()
            for tag, name in re.findall(r'<(\w[\w-]*)\s[^>]*?name="([^"]+)"', text):
                if tag == 'public':
                    continue
                t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                if t == 'item':
                    m = re.search(r'<item\s[^>]*?type="(\w+)"[^>]*?name="%s"' % re.escape(name), text) or \
                        re.search(r'<item\s[^>]*?name="%s"[^>]*?type="(\w+)"' % re.escape(name), text)
                    t = m.group(1) if m else 'item'
                defined.setdefault(t, set()).add(name.replace('.', '_'))
        for name in re.findall(r'@\+id/([\w.]+)', text):
            defined.setdefault('id', set()).add(name)
names = {t: {n.replace('.', '_'): n for n in ns} for t, ns in defined.items()}
# styles keep their dotted names; map R's underscore names back to them
for d in os.listdir(res):
    if d.startswith('values'):
        for f in os.listdir(os.path.join(res, d)):
            for name in re.findall(r'<style\s[^>]*?name="([^"]+)"', open(os.path.join(res, d, f), encoding='utf-8').read()):
                names['style'][name.replace('.', '_')] = name

print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
seen = set()
for rfile in rfiles:
    kind = None
    for line in open(rfile, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = re.sub(r'_\d+$', '', m.group(1))
            continue
        m = re.search(r'static final int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
        if not m or kind in ('attr', 'styleable'):
            continue
        name, value = m.group(1), int(m.group(2), 0)
        if name in names.get(kind, {}) and (kind, name) not in seen:
            seen.add((kind, name))
            print('  <public type="%s" name="%s" id="0x%08x" />' % (kind, names[kind][name], value))
print('</resources>')
