#!/usr/bin/env python3
"""Stand-in for the IPTV provider's XC server (player_api.php), for running and testing the app here.

Serves the catalogue of data.json beside this file, computed per request: live/VOD/series categories
and lists (filtered by category_id), get_series_info, and the account answer (no action). No account
in data.json is both Active and unexpired, so the app's expiry check always refuses it.
Streams (/live/, /movie/, /series/) are a generated 120 s, 8 kHz mono WAV tone whatever the extension
(Range requests answered), and images (/images/<name>.png) a generated one-colour PNG.
Usage: python3 stubs/xc/xc.py [port]  (listens on 127.0.0.1, default port 8091)
"""
import json, os, struct, sys, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8"))
RATE, SECONDS = 8000, 120


def wav():
    samples = bytes(128 + int(40 * ((i // 10) % 2 * 2 - 1)) for i in range(RATE * SECONDS))  # 400 Hz square
    header = b"RIFF" + struct.pack("<I", 36 + len(samples)) + b"WAVEfmt " + struct.pack(
        "<IHHIIHH", 16, 1, 1, RATE, RATE, 1, 8) + b"data" + struct.pack("<I", len(samples))
    return header + samples


def png(name, width=64, height=96):
    color = bytes(zlib.crc32(name.encode()).to_bytes(4, "big")[:3])
    raw = b"".join(b"\x00" + color * width for _ in range(height))
    chunk = lambda kind, body: struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


STREAM = wav()


def account(query):
    user, password = query.get("username", ""), query.get("password", "")
    return next((a for a in DATA["accounts"] if a["username"] == user and a["password"] == password), None)


def absolute(value, host):
    """Image paths of data.json become URLs on this server, as the real API sends them."""
    if isinstance(value, list):
        return [absolute(v, host) for v in value]
    if isinstance(value, dict):
        return {k: absolute(v, host) for k, v in value.items()}
    return "http://%s/%s" % (host, value) if isinstance(value, str) and value.startswith("images/") else value


def api(query):
    acc = account(query)
    if acc is None:
        return {"user_info": {"auth": 0}}
    action = query.get("action")
    category = query.get("category_id")
    if action is None:
        if acc.get("blocked"):
            return {"user_info": {"auth": 0, "status": acc["status"], "message": "User blocked"}}
        return {"user_info": {"username": acc["username"], "password": acc["password"], "auth": 1,
                              "status": acc["status"], "exp_date": acc["exp_date"]},
                "server_info": {"url": "127.0.0.1", "timestamp_now": 0}}
    lists = {"get_live_categories": "live_categories", "get_vod_categories": "vod_categories",
             "get_series_categories": "series_categories", "get_live_streams": "live_streams",
             "get_vod_streams": "vod_streams", "get_series": "series"}
    if action in lists:
        return [item for item in DATA[lists[action]] if category is None or item.get("category_id") == category]
    if action == "get_series_info":
        info = DATA["series_info"].get(query.get("series_id", ""))
        series = next((s for s in DATA["series"] if str(s["series_id"]) == query.get("series_id")), None)
        return {"seasons": [], "info": {}, "episodes": {}} if info is None else dict(info, info=series)
    return []


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, kind, head=False):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.send_header("Accept-Ranges", "bytes")
        if status == 206:
            self.send_header("Content-Range", self.content_range)
        self.end_headers()
        if not head:
            self.wfile.write(body)

    def do_GET(self, head=False):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        first = url.path.strip("/").split("/")[0]
        if url.path.endswith("player_api.php"):
            self.send(200, json.dumps(absolute(api(query), self.headers["Host"]), ensure_ascii=False).encode(), "application/json", head)
        elif first in ("live", "movie", "series"):
            start = 0
            if self.headers.get("Range", "").startswith("bytes="):
                start = int(self.headers["Range"][6:].split("-")[0] or 0)
            self.content_range = "bytes %d-%d/%d" % (start, len(STREAM) - 1, len(STREAM))
            self.send(206 if start else 200, STREAM[start:], "audio/wav", head)
        elif first == "images" and url.path.endswith(".png"):
            self.send(200, png(url.path), "image/png", head)
        else:
            self.send(404, b"not found", "text/plain", head)

    def do_HEAD(self):
        self.do_GET(head=True)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8091), Handler).serve_forever()
