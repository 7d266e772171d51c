"""Stand-in for the lesson server api.lesson-server.example, which can't be had here.

Serves siswa.php, siswa_detail.php, bab.php and detail.php on 127.0.0.1 (port from the first
argument, default 8080) from the tables in lessons.json beside this file. The app reaches it
through the JVM's proxy setting (http.proxyHost/http.proxyPort), so a request line may hold a
whole URL as well as a path.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "lessons.json"), encoding="utf-8") as f:
    TABLES = json.load(f)

# path: (table, query parameter, whether a row matches the parameter's value, "" when it is
# missing: every name contains "", so siswa.php then answers all students)
ROUTES = {
    "/siswa.php": ("siswa", "keyword", lambda row, k: k.lower() in row["nama_rs"].lower()),
    "/siswa_detail.php": ("siswa", "kode", lambda row, k: row["kode_rs"] == k),
    "/bab.php": ("bab", None, None),
    "/detail.php": ("materi", "kode", lambda row, k: row["kode_rs"] == k),
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path not in ROUTES:
            self.send_error(404)
            return
        table, param, matches = ROUTES[url.path]
        rows = TABLES[table]
        if param:
            value = parse_qs(url.query, keep_blank_values=True).get(param, [""])[0]
            rows = [row for row in rows if matches(row, value)]
        if rows:
            answer = {"success": 1, "daftar_rs": rows}
        else:
            answer = {"success": 0, "message": "Data tidak ditemukan"}
        body = json.dumps(answer).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
