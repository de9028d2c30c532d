/*
 * Carries an error flag, a message and a numeric code, and can chain to an inner ReaderError for a
 * nested cause.
 */
package com.oblevex.justinmobile.obscured;

public class ReaderError {
	private boolean hasError;
	private String message;
	private int code;
	private ReaderError innerError;

	public ReaderError()
	{ 
		this.hasError = false;
		this.code = 0;	
		this.innerError = null;
	}	

	/**
	 * Marks an error; code keeps its default 0 and there is no inner error.
	 */
	public ReaderError(String errorMessage)
	{
		this.hasError = true;
		this.message = errorMessage;
	}

	public boolean isError()
	{
		return this.hasError;
	}

	public void setError(boolean errorAssigned)
	{
		this.hasError = errorAssigned;
	}

	public String getMessage()
	{
		return this.message;
	}

	public void setMessage(String erroMessage)
	{
		this.message = erroMessage;
	}

	public int getCode()
	{
		return this.code;
	}

	public void setCode(int errorNumber)
	{
		// Setting any code, even 0, also marks the object as an error.
		this.code = errorNumber;
		setError(true);
	}

	public ReaderError getInner()
	{
		return this.innerError;
	}

	public void setInner(ReaderError innerErrorResult)
	{
		this.innerError = innerErrorResult;
	}

	public boolean hasInner()
	{
		return this.innerError != null;
	}
}
