#!/usr/bin/env python3
"""Writes the plain placeholder PNGs for the bundled backgrounds, foregrounds and icons that
app/assets/BackgroundAssets.java names (stickers and overlays excluded: other placeholders).
Backgrounds: 27x48 solid colour; foregrounds: 27x48 transparent with a 3 px opaque border;
icons: 24x24 solid colour. Every file gets its own colour.
Also writes the remote backgrounds, icons and foregrounds its https URLs name (overlays excluded)
under stubs/image-host/<folder>/<file>, for the image-host stand-in: the same shapes in other
colours, PNG bytes under the URL's own file name (BitmapFactory reads them whatever the name)."""
import colorsys, os, re, struct, zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java/app/assets/BackgroundAssets.java")
OUT = os.path.join(ROOT, "src/main/res/drawable-nodpi")
HOST = os.path.join(ROOT, "stubs/image-host")


def png(path, w, h, pixel):
    raw = b"".join(b"\x00" + b"".join(bytes(pixel(x, y)) for x in range(w)) for y in range(h))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))
    with open(path, "wb") as f:
        f.write(data)


def colour_of(i, offset=0.0):
    hue = (i * 0.618033988749895 + offset) % 1.0
    light = (0.35, 0.5, 0.65)[i % 3]
    r, g, b = (int(c * 255) for c in colorsys.hls_to_rgb(hue, light, 0.75))
    return (r, g, b, 255)


def placeholder(path, kind, colour):
    if kind == "foreground":
        png(path, 27, 48, lambda x, y: colour if min(x, y, 26 - x, 47 - y) < 3 else (0, 0, 0, 0))
    elif kind == "icon":
        png(path, 24, 24, lambda x, y: colour)
    else:
        png(path, 27, 48, lambda x, y: colour)


def remote():
    paths = sorted(set(re.findall(r"https://cdn\.example/([\w/.]+)", open(SRC).read())))
    paths = [p for p in paths if not p.startswith("overlays/")]
    for i, rel in enumerate(paths):
        name = os.path.basename(rel)
        kind = "foreground" if "_foreground." in name else "icon" if name.endswith("ic.jpg") else "image"
        path = os.path.join(HOST, rel)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        placeholder(path, kind, colour_of(i, 0.31))
    print(len(paths), "remote placeholders in", HOST)


def main():
    names = sorted(set(re.findall(r"R\.drawable\.(\w+)", open(SRC).read())))
    names = [n for n in names if not re.match(r"stickers_\d+$|no_overlay$|overlay\d+$", n)]
    os.makedirs(OUT, exist_ok=True)
    for i, name in enumerate(names):
        kind = "foreground" if name.endswith("_foreground") else "icon" if name.endswith("ic") else "image"
        placeholder(os.path.join(OUT, name + ".png"), kind, colour_of(i))
    print(len(names), "placeholders in", OUT)
    remote()


if __name__ == "__main__":
    main()
