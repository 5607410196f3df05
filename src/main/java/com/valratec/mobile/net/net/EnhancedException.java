/*
 * An exception that carries extra diagnostics: an error code, the originating class and method
 * names, a causal exception and a data object. Each public setter works once per instance. A
 * per-field flag makes a second call throw UnsupportedOperationException, and constructors set
 * fields through these setters, so anything set by a constructor is locked. The protected
 * internalSet methods skip the flag check, so subclasses can overwrite. Getters return UNSPECIFIED
 * or UNKNOWN in place of a null code, class or method.
 */
package com.valratec.mobile.net.net;

@SuppressWarnings("serial")
public class EnhancedException extends Exception implements IEnhancedException
{
	private String exceptionCode = null;
	private Object data = null;
	/**
	 * Stored apart from Throwable's own cause; the constructors never pass it to super, so
	 * getCause() stays null.
	 */
	private Exception causalException = null;
	private String originClass = null;
	private String originMethod = null;

	private boolean bDataSet = false;
	private boolean bClassSet = false;
	private boolean bMethodSet = false;
	private boolean bCodeSet = false;
	private boolean bCausalSet = false;

	public EnhancedException()
	{
	}

	public EnhancedException(String message)
	{
		super(message);
	}

	public EnhancedException(Exception e)
	{
		this.setCausalException(e);
	}

	public EnhancedException(String message, Exception e)
	{
		super(message);
		this.setCausalException(e);
	}

	/**
	 * The message argument becomes the code here, and no detail message is set on the exception.
	 */
	public EnhancedException(String message, Object oClass, String method)
	{
		this.setCode(message);
		this.setOriginClass(oClass);
		this.setOriginMethod(method);
	}

	public EnhancedException(String message, Exception e, String code, Object oClass, String method)
	{
		super(message);
		this.setCausalException(e);
		this.setCode(code);
		this.setOriginClass(oClass);
		this.setOriginMethod(method);
	}

	public EnhancedException(String message, String code, Object oClass, String method)
	{
		super(message);
		this.setCode(code);
		this.setOriginClass(oClass);
		this.setOriginMethod(method);
	}

	@Override
	public Exception getCausalException()
	{
		return this.causalException;
	}

	@Override
	public String getCode()
	{
		return this.exceptionCode == null ? "UNSPECIFIED" : this.exceptionCode;
	}

	@Override
	public Object getDataObject()
	{
		return this.data;
	}

	@Override
	public String getOriginClass()
	{
		return this.originClass == null ? "UNKNOWN" : this.originClass;
	}

	@Override
	public String getOriginMethod()
	{
		return this.originMethod == null ? "UNKNOWN" : this.originMethod;
	}

	protected void internalSetCausalException(Exception e)
	{
		this.causalException = e;
	}

	protected void internalSetCode(String code)
	{
		this.exceptionCode = code;
	}

	protected void internalSetDataObject(Object data)
	{
		this.data = data;
	}

	/**
	 * A Class argument is used directly; any other object is replaced by its runtime class.
	 * Passing a String, for example, stores "java.lang.String". Null stores null, which
	 * getOriginClass reports as UNKNOWN.
	 */
	protected void internalSetOriginClass(Object oClass)
	{
		Class<?> clazz = null;
		String className = null;

		if (oClass != null)
		{
			clazz = oClass instanceof Class ? (Class<?>) oClass : oClass.getClass();
			className = clazz.getName();
		}
		this.originClass = className;
	}

	protected void internalSetOriginMethod(String method)
	{
		this.originMethod = method;
	}

	/**
	 * Clears the data but leaves bDataSet set, so setDataObject still throws once data has been
	 * set.
	 */
	@Override
	public void removeDataObject()
	{
		this.data = null;
	}

	/**
	 * The flag is set even when e is null, so a null cause still locks this field.
	 */
	public void setCausalException(Exception e)
	{
		if (this.bCausalSet)
			throw new UnsupportedOperationException("Causal Exception has already been set.");
		this.internalSetCausalException(e);
		this.bCausalSet = true;
	}

	public void setCode(String code)
	{
		if (this.bCodeSet)
			throw new UnsupportedOperationException("Error-code has already been set.");
		this.internalSetCode(code);
		this.bCodeSet = true;
	}

	public void setDataObject(Object data)
	{
		if (this.bDataSet)
			throw new UnsupportedOperationException("Data Object has already been set.");
		this.internalSetDataObject(data);
		this.bDataSet = true;
	}

	public void setOriginClass(Object oClass)
	{
		if (this.bClassSet)
			throw new UnsupportedOperationException("Class of origin has already been set.");
		this.internalSetOriginClass(oClass);
		this.bClassSet = true;
	}

	public void setOriginMethod(String method)
	{
		if (this.bMethodSet)
			throw new UnsupportedOperationException("Method of origin has already been set.");
		this.internalSetOriginMethod(method);
		this.bMethodSet = true;
	}

	@Override
	public String toString()
	{
		// With no code, class or method set, this falls back to Throwable's format and omits the
		// cause's trace. Otherwise it builds "Name: msg : Code=… : OriginClass=… : OriginMethod=…
		// : CausalException=Type", followed by a newline and the cause's stack trace.
		if (this.exceptionCode == null && this.originClass == null && this.originMethod == null)
			return super.toString();

		StringBuffer buff = new StringBuffer();
		buff.append(this.getClass().getName());
		buff.append(": ");
		buff.append(this.getLocalizedMessage() == null ? "" : this.getLocalizedMessage());
		buff.append(" : Code=");
		buff.append(this.getCode());
		buff.append(" : OriginClass=");
		buff.append(this.getOriginClass());
		buff.append(" : OriginMethod=");
		buff.append(this.getOriginMethod());
		buff.append(" : CausalException=");
		buff.append(this.getCausalException() == null ? "" : this.getCausalException().getClass().getName());
		if (this.getCausalException() != null)
		{
			java.io.StringWriter strBuffer = null;
			java.io.PrintWriter wrtr = null;
			// A failure while capturing the trace is ignored, and the text built so far is still
			// returned.
			try
			{
				strBuffer = new java.io.StringWriter();
				wrtr = new java.io.PrintWriter(strBuffer);
				this.getCausalException().printStackTrace(wrtr);
				buff.append("\n");
				buff.append(strBuffer.toString());
			}
			catch (Exception e)
			{
				// ignore...
			}
		}
		
		return buff.toString();
	}
}
