/*
 * Wraps Commons IO file operations for this module: touching the DBLINK trigger file, whose path
 * comes from the plug-in preference store, reading a text file into lines, appending lines, and
 * deleting a file. Touching and reading log their failures instead of throwing. Appending passes
 * IOException to the caller, and deletion ignores failures.
 */
package jp.ne.calsario.kposrcp.kpos.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.kpos.Activator;
import jp.ne.calsario.kposrcp.kpos.preferences.PreferenceConstants;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ファイル操作のユーティリティ
 */
public class PosFileUtils {

    /** ログ */
    private static Log log = LogFactory.getLog(PosFileUtils.class);

    /**
     * DBLINKトリガファイルを作成する（既にあれば更新日時を更新）
     */
    public static void createTriggerFile() {
        // The path is read from the preference store on every call, so a changed preference takes
        // effect at the next touch.
        String fileName = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.DBLINK_TRIGGER);
        try {
            // touch creates the file if it is missing; otherwise it only updates the file's
            // modified time.
            FileUtils.touch(new File(fileName));
        } catch (IOException e) {
            log.error("トリガファイルの作成に失敗しました．[" + fileName + "]", e);
        }
    }

    /**
     * テキストファイルを行ごとのリストで読み込む
     * @param fileName ファイル名
     * @return 行のリスト、ファイルが無いか読めない場合は空のリスト
     */
    public static List<String> readTextFile2List(String fileName) {
        File file = new File(fileName);
        // A missing path and a directory both return an empty list here, before any read is tried.
        if (!file.isFile())
            return new ArrayList<String>();
        try {
            return FileUtils.readLines(file, Charset.defaultCharset());
        } catch (IOException e) {
            log.error("ファイルの読み込みに失敗しました．[" + fileName + "]", e);
            return new ArrayList<String>();
        }
    }

    /**
     * テキストファイルの末尾に行を追記する（ファイルが無ければ作成）
     * @param fileName ファイル名
     * @param lines 追記する行のリスト
     * @throws IOException 書き込みに失敗した場合
     */
    public static void appendLineToFile(String fileName, List<String> lines) throws IOException {
        // The true flag means append. Each line is written with the platform line separator, in
        // the platform default charset.
        FileUtils.writeLines(new File(fileName), lines, true);
    }

    /**
     * ファイルを削除する
     * @param fileName ファイル名
     */
    public static void removeFiles(String fileName) {
        // deleteQuietly also removes a directory together with its contents. It reports failure by
        // its return value instead of throwing, and that value is ignored.
        FileUtils.deleteQuietly(new File(fileName));
    }
}
