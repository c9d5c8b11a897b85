/*
 * Advances a target's timing state and applies a value: compose seeds extent from the first cycle,
 * feeds the elapsed cycles to offset, then calls setOffsets; nextValue delegates to computeValue.
 */
package unnamed;

public interface Layoutable {

  static void compose(Orientable target, int value, int cycle) {
    if (target == null) {
      target.refreshOffsets(value, value);
      return;
    }
    if (null == target.actions) {
      target.initActions((byte) 114);
    }
    if (target.extent * 1056539043 == 0) {
      target.extent = cycle * -671237621;
    }
    // Example: a stored cycle of 100 and cycle 103 give delta 3, so offset(3) runs; an equal cycle
    // gives 0 and skips it.
    int delta = cycle - target.extent * 1056539043;
    // gaps of 256 or more are treated as no elapsed time
    if (delta >= 256) {
      delta = 0;
    }
    target.extent = -671237621 * cycle;
    if (delta > 0) {
      target.offset(delta, (byte) -93);
    }
    target.setOffsets(value, -2145381611);
  }

  public default int nextValue() {
    return computeValue((byte) 118);
  }

  int getCount();

  int computeValue(byte check);
}
