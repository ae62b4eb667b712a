package com.zalsatro.notesapp;

/**
 * One listed note, as DatabaseNotes.getFavList reads it and Main's list shows it.
 */
public class FavoriteList
{
	private String id;
	private String title;
	private String body;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getBody()
	{
		return body;
	}

	public void setBody(String body)
	{
		this.body = body;
	}
}
