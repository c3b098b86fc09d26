/*
 * ORMLite entity for a news row in tbl_news, holding the text and its creation time.
 */
package ir.ellarix.classplus.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "tbl_news")
public class News {

	@DatabaseField(generatedId = true)
	public int id;


	@DatabaseField
	public String text;

	@DatabaseField
	public Date create_time;

	
	
	/**
	 * No-argument constructor that ORMLite uses when reading rows.
	 */
	public News() {
		super();
	}

	public News(int id, String text, Date create_time) {
		super();
		this.id = id;
		this.text = text;
		this.create_time = create_time;
	}



}
