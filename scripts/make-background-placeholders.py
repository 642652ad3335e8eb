#!/usr/bin/env python3
"""Writes the plain placeholder PNGs for the bundled backgrounds, foregrounds and icons that
app/assets/BackgroundAssets.java names (stickers and overlays excluded: other placeholders).
Backgrounds: 27x48 solid colour; foregrounds: 27x48 transparent with a 3 px opaque border;
icons: 24x24 solid colour. Every file gets its own colour."""
import colorsys, os, re, struct, zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java/app/assets/BackgroundAssets.java")
OUT = os.path.join(ROOT, "src/main/res/drawable-nodpi")


def png(path, w, h, pixel):
    raw = b"".join(b"\x00" + b"".join(bytes(pixel(x, y)) for x in range(w)) for y in range(h))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))
    with open(path, "wb") as f:
        f.write(data)


def main():
    names = sorted(set(re.findall(r"R\.drawable\.(\w+)", open(SRC).read())))
    names = [n for n in names if not re.match(r"stickers_\d+$|no_overlay$|overlay\d+$", n)]
    os.makedirs(OUT, exist_ok=True)
    for i, name in enumerate(names):
        hue = (i * 0.618033988749895) % 1.0
        light = (0.35, 0.5, 0.65)[i % 3]
        r, g, b = (int(c * 255) for c in colorsys.hls_to_rgb(hue, light, 0.75))
        colour = (r, g, b, 255)
        path = os.path.join(OUT, name + ".png")
        if name.endswith("_foreground"):
            png(path, 27, 48, lambda x, y: colour if min(x, y, 26 - x, 47 - y) < 3 else (0, 0, 0, 0))
        elif name.endswith("ic"):
            png(path, 24, 24, lambda x, y: colour)
        else:
            png(path, 27, 48, lambda x, y: colour)
    print(len(names), "placeholders in", OUT)


if __name__ == "__main__":
    main()
