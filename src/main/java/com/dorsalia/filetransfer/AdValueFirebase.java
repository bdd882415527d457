package com.dorsalia.filetransfer;

/**
 * One ad setting row read from the Firebase "results" node. All values are kept as the strings
 * stored there; MyResources parses them.
 */
public class AdValueFirebase {

	private String act_Flag;
	private String act_Counter;
	private String act_Id;
	private String act_Init;
	private String act_Name;

	public AdValueFirebase(String act_Flag, String act_Counter, String act_Id,
			String act_Init, String act_Name) {
		this.act_Flag = act_Flag;
		this.act_Counter = act_Counter;
		this.act_Id = act_Id;
		this.act_Init = act_Init;
		this.act_Name = act_Name;
	}

	public String getAct_Flag() {
		return act_Flag;
	}

	public String getAct_Counter() {
		return act_Counter;
	}

	public String getAct_Id() {
		return act_Id;
	}

	public String getAct_Init() {
		return act_Init;
	}

	public String getAct_Name() {
		return act_Name;
	}
}
