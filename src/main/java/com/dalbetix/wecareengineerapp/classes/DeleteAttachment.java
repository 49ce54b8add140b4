/*
 * Callback contract for removing an attachment identified by its file path.
 */
package com.dalbetix.wecareengineerapp.classes;

public interface DeleteAttachment {

    void deleteAttachmentFile(String path);
}
