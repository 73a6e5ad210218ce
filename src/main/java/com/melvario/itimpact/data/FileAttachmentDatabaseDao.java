package com.melvario.itimpact.data;

/**
 * The JDBC implementation of the FileAttachmentDbDao over T_FileAttachment.
 */
public class FileAttachmentDatabaseDao extends BaseFileAttachmentDatabaseDao {

	/**
	 * All behaviour comes from BaseFileAttachmentDatabaseDao. This class adds nothing.
	 */
	public FileAttachmentDatabaseDao() {
	}
}
