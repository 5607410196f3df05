package com.valratec.mobile.net.model;

/**
 * Plain holder for a popup's ret, show and img values; under the no-argument constructor both int
 * flags start at 0 and img starts null.
 */
public class ShowPopImgData {
	private int ret;// 是否显示弹窗 1为显示 0为不显示
	private int show;// 是否可以点击X 1为不可以点击 0为正常 可以点击
	private String img;// 弹窗图片路径 由于显示用
	
	public ShowPopImgData() {
	}

	
	/**
	 * Sets all three fields at once and does not check that ret and show are 0 or 1.
	 */
	public ShowPopImgData(int ret, int show, String img) {
		super();
		this.ret = ret;
		this.show = show;
		this.img = img;
	}


	public String getImg() {
		return img;
	}
	public int getRet() {
		return ret;
	}
	public int getShow() {
		return show;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setRet(int ret) {
		this.ret = ret;
	}
	public void setShow(int show) {
		this.show = show;
	}
	@Override
	public String toString() {
		return "ShowPopImgData [ret=" + ret + ", show=" + show + ", img=" + img + "]";
	}
	
	
}
