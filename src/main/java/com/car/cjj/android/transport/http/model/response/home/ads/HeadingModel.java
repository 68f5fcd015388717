/*
 * Holds one heading item's id, text, image, link and label values, all as Strings. Instances come
 * from a full constructor, from a copy of a HeadingTopModel, or from an empty constructor followed
 * by setters. Two pairs of accessors reach each label field under different spellings, so both
 * pairs read and write the same state.
 */
package com.car.cjj.android.transport.http.model.response.home.ads;

public class HeadingModel {
	private String id;
	private String tag;
	private String name;
	private String title;
	private String image;
	private String link_web;
	private String link_app;
	private String H5_web;
	private String H5_app;
	private String head_label;
	private String right_label;
	private String auth_before;


    public String getAuth_before() {
        return auth_before;
    }

    public void setAuth_before(String auth_before) {
        this.auth_before = auth_before;
    }
    public String getHead_label() {
        return head_label;
    }

    public void setHead_label(String head_label) {
        this.head_label = head_label;
    }

    public String getRight_label() {
        return right_label;
    }

    public void setRight_label(String right_label) {
        this.right_label = right_label;
    }

	/**
	 * auth_before comes first in this parameter list, ahead of id, even though it is declared last
	 * among the fields.
	 */
	public HeadingModel(String auth_before,String id,String tag,String name,String title,String image,
						String link_web,String link_app,String H5_web,String H5_app,String head_label,String right_label){

		this.auth_before=auth_before;
		this.id=id;
		this.tag=tag;
		this.name=name;
		this.title=title;
		this.image=image;
		this.link_web=link_web;
		this.link_app=link_app;
		this.H5_web=H5_web;
		this.H5_app=H5_app;
		this.head_label=head_label;
		this.right_label=right_label;

	}


	/**
	 * Copies only the nine values HeadingTopModel exposes, so auth_before, head_label and
	 * right_label stay null until they are set. A null header throws NullPointerException on the
	 * first getter call.
	 */
	public HeadingModel(HeadingTopModel header){
		
		this.id=header.getId();
		this.tag=header.getTag();
		this.name=header.getName();
		this.title=header.getTitle();
		this.image=header.getImage();
		this.link_web=header.getLink_web();
		this.link_app=header.getLink_app();
		this.H5_web=header.getH5_web();
		this.H5_app=header.getH5_app();
		
	}
	
	/**
	 * Leaves every field null, so each one must be filled through its setter before use.
	 */
	public HeadingModel(){}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getLink_web() {
		return link_web;
	}
	public void setLink_web(String link_web) {
		this.link_web = link_web;
	}
	public String getLink_app() {
		return link_app;
	}
	public void setLink_app(String link_app) {
		this.link_app = link_app;
	}
	public String getH5_web() {
		return H5_web;
	}
	public void setH5_web(String h5_web) {
		H5_web = h5_web;
	}
	public String getH5_app() {
		return H5_app;
	}
	public void setH5_app(String h5_app) {
		H5_app = h5_app;
	}

    /**
     * Reads the same field as getHead_label, so either spelling returns the value set through
     * either setter.
     */
    public String getHead_lable() {
        return head_label;
    }

    public void setHead_lable(String head_lable) {
        this.head_label = head_lable;
    }

    /**
     * Shares right_label with getRight_label and setRight_label, so both spellings see the same
     * value.
     */
    public String getRight_lable() {
        return right_label;
    }

    public void setRight_lable(String right_lable) {
        this.right_label = right_lable;
    }
}
