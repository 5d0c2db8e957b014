#!/usr/bin/env python3
# Stand-in for the provider's licence/activation panel: it ALWAYS refuses.
# GET /api/device?mac=... -> 404 {"error":"device not activated"}; anything else -> 404.
# Usage: python3 panel.py [port]   (listens on 127.0.0.1, default port 8090)
import json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlparse


class Panel(BaseHTTPRequestHandler):
    def do_GET(self):
        known = urlparse(self.path).path == "/api/device"
        body = json.dumps({"error": "device not activated" if known else "not found"}, separators=(",", ":")).encode()
        self.send_response(404)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    do_POST = do_GET


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8090
    HTTPServer(("127.0.0.1", port), Panel).serve_forever()
