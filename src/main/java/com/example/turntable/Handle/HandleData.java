/*
 * Deletes the file at a path. The boolean result of File.delete is dropped, so a missing file
 * gives no error.
 */
package com.example.turntable.Handle;

import java.io.File;

public class HandleData {
    //删除文件
    public static void delete_File(String path) {
        new File(path).delete();
    }
}
