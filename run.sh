#!/bin/bash
# kposrcp を起動する。
#   ./run.sh [作業フォルダ]   (既定: ./run)
# 作業フォルダには pos.lock、Derby のデータベース (db/)、OPOS の交換フォルダ (opos/)、
# trigger.txt などが置かれる。設定は kposrcp.ini (プラグインカスタマイズ) から読む。
# Restart ボタンでランチャーが終了コード 23 を返すと、もう一度起動する。
# -clearPersistedState: 前回終了時に保存されたワークベンチの状態 (workbench.xmi) を使わず、毎回
# 設定の大きさのウィンドウとメインビューから作り直す (保存した状態から起動すると、メインビューができる前に
# ApplicationWorkbenchWindowAdvisor.postWindowCreate が呼ばれ、TopPane がまだ無い)。
here=$(cd "$(dirname "$0")" && pwd)
case "$(uname -m)" in aarch64|arm64) arch=aarch64 ;; *) arch=x86_64 ;; esac
product="$here/product/target/products/kposrcp/linux/gtk/$arch"
work=$(mkdir -p "${1:-$here/run}" && cd "${1:-$here/run}" && pwd)
launcher=$(ls "$product"/plugins/org.eclipse.equinox.launcher_*.jar 2>/dev/null | head -1)
if [ -z "$launcher" ]; then
  echo "製品がありません。先に README のビルドコマンドを実行してください: $product" >&2
  exit 1
fi
# OPOS 交換フォルダと OposCommander 代替の設定 (kposrcp.ini と同じフォルダ)
mkdir -p "$work/opos/ReceiptPrinter" "$work/opos/CashDrawer" "$work/opos/CustomerDisplay"
export OPOS_RECEIPTPRINTER_DIR="$work/opos/ReceiptPrinter"
export OPOS_CASHDRAWER_DIR="$work/opos/CashDrawer"
export OPOS_CUSTOMERDISPLAY_DIR="$work/opos/CustomerDisplay"
# エミュレートのレシートプリンタが実行する "Notepad" (テキスト表示) の代替
export PATH="$here/stubs/Notepad:$PATH"
cd "$work" || exit 1
while true; do
  java --add-opens java.base/java.lang=ALL-UNNAMED -Duser.language=ja -Duser.country=JP \
    -Djava.library.path="$here/target/native" \
    -jar "$launcher" -install "$product" \
    -configuration "$product/configuration" -data "$work/workspace" \
    -pluginCustomization "$here/kposrcp.ini" -clearPersistedState -consoleLog "${@:2}"
  rc=$?
  [ $rc -eq 23 ] || exit $rc
  echo "再起動します．" >&2
done
