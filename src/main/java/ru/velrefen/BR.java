package ru.velrefen;

/**
 * Ids of the data binding variables, as DataBinderMapperImpl names them.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;
}
