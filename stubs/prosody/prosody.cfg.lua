-- Stand-in chat server for the app's XMPP chat (local runs and tests only): Debian's prosody,
-- loopback only, no TLS, plain auth. Data, pid and log go to $PROSODY_DATA (default
-- $TMPDIR/prosody-stub); the c2s port is $PROSODY_PORT (default 5220, the app's default IM port).
-- The XMPP domain is $PROSODY_DOMAIN (default im.example); the app uses its im_appid setting as the
-- domain (stubs/backend/data.json config sets it to im.example) and connects to 127.0.0.1.
local data = os.getenv("PROSODY_DATA") or ((os.getenv("TMPDIR") or "/tmp") .. "/prosody-stub")
local domain = os.getenv("PROSODY_DOMAIN") or "im.example"

data_path = data
pidfile = data .. "/prosody.pid"
certificates = data
log = { info = data .. "/prosody.log"; error = data .. "/prosody.err" }
run_as_root = true
daemonize = false

interfaces = { "127.0.0.1" }
local_interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(os.getenv("PROSODY_PORT") or "5220") }
c2s_direct_tls_ports = {}
s2s_ports = {}
http_ports = {}
https_ports = {}

admins = {}
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "time"; "version"; "private"; "vcard"; "carbons"; "blocklist"; "posix" }
modules_disabled = { "s2s"; "tls" }

authentication = "internal_plain"
storage = "internal"
c2s_require_encryption = false
s2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = false

VirtualHost (domain)

Component ("muc." .. domain) "muc"
