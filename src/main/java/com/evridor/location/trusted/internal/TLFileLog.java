package com.evridor.location.trusted.internal;

public class TLFileLog {

  public static void appendLog(String text)
  {
  }
}
