#!/bin/bash
# Starts the stand-in chat server (prosody, see prosody.cfg.lua) in the background and waits until
# its c2s port answers. Env: PROSODY_DATA (data/pid/log dir), PROSODY_PORT (default 5220),
# PROSODY_DOMAIN (default im.example). Stop it with: kill "$(cat "$PROSODY_DATA/prosody.pid")".
# Users: prosodyctl --config "$(dirname "$0")/prosody.cfg.lua" register USER im.example PASSWORD
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
export PROSODY_DATA="${PROSODY_DATA:-${TMPDIR:-/tmp}/prosody-stub}"
export PROSODY_PORT="${PROSODY_PORT:-5220}"
mkdir -p "$PROSODY_DATA"
nohup prosody --config "$DIR/prosody.cfg.lua" -F >"$PROSODY_DATA/stdout.log" 2>&1 &
i=0
until (exec 3<>"/dev/tcp/127.0.0.1/$PROSODY_PORT") 2>/dev/null; do
  i=$((i+1)); [ $i -gt 100 ] && { echo "prosody did not start, see $PROSODY_DATA" >&2; exit 1; }
  sleep 0.1
done
echo "prosody up on 127.0.0.1:$PROSODY_PORT (data $PROSODY_DATA)"
