# The Douyin card server for runs: python3 examples/douyin-card/serve.py 8766, then the start command
# with -Ddouyin.open.server=http://127.0.0.1:8766. Each request, GET or POST, gets the file of its path
# under this directory (index.html for a path that ends in /), as python3 -m http.server answers GETs.
# The answers send no seed or open_trace_id header, so their card_data and video_data are sealed with
# the key that this gives: AES-256-CBC under the text d41d8cd98f00b204e9800998ecf8427e (MD5 of ""),
# IV its first 16 characters, in Base64:
#   openssl enc -aes-256-cbc -K $(printf d41d8cd98f00b204e9800998ecf8427e | xxd -p) \
#       -iv $(printf d41d8cd98f00b204 | xxd -p) -base64 -A
import functools
import http.server
import os
import sys


class Handler(http.server.SimpleHTTPRequestHandler):
    def do_POST(self):
        self.rfile.read(int(self.headers.get("Content-Length", 0)))
        self.do_GET()


port = int(sys.argv[1]) if len(sys.argv) > 1 else 8766
here = os.path.dirname(os.path.abspath(__file__))
http.server.ThreadingHTTPServer(("127.0.0.1", port), functools.partial(Handler, directory=here)).serve_forever()
