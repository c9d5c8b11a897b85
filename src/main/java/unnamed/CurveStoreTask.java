/*
 * Wraps one curve's table build as a Callable. call runs the curve's initValues, then stores the
 * curve into the animation's primary or alternate channel-curve grid, chosen by bank, at the row
 * given by slot and the column given by slotKeys. The class also holds static helpers for
 * comparing items, reading a matrix slot and blending RGB colors.
 */
package unnamed;

import java.util.concurrent.Callable;

public class CurveStoreTask implements Callable {

  final MayaAnimation animation;
  final Curve2 entry;
  final KeyIndex slotKeys;
  final int slot;
  final Phase bank;

  /**
   * storeEntry and storeEntryAndReturn repeat call's work without the error wrapping. Each returns
   * null; the built curve, left in the animation's grid, is the only result.
   */
  public Object storeEntry() {
    this.entry.initValues((byte) 46);
    Curve2[][] curves;
    if (Phase.PRIMARY == this.bank) {
      curves = this.animation.channelCurves;
    } else {
      curves = this.animation.altChannelCurves;
    }

    curves[this.slot * 2124282617][this.slotKeys.getIndex(-1953169588)] = this.entry;
    return null;
  }

  @Override
  public Object call() {
    try {
      this.entry.initValues((byte) 41);
      Curve2[][] curves;
      if (Phase.PRIMARY == this.bank) {
        curves = this.animation.channelCurves;
      } else {
        curves = this.animation.altChannelCurves;
      }

      curves[this.slot * 2124282617][this.slotKeys.getIndex(-1607362939)] = this.entry;
      return null;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "fg.call(" + ')');
    }
  }

  CurveStoreTask(MayaAnimation animation, Curve2 curve, Phase phase, KeyIndex keys, int slot) {
    this.animation = animation;
    this.entry = curve;
    this.bank = phase;
    this.slotKeys = keys;
    this.slot = -1814845623 * slot;
  }

  public Object storeEntryAndReturn() {
    this.entry.initValues((byte) 68);
    Curve2[][] curves;
    if (Phase.PRIMARY == this.bank) {
      curves = this.animation.channelCurves;
    } else {
      curves = this.animation.altChannelCurves;
    }

    curves[this.slot * 2124282617][this.slotKeys.getIndex(1305161976)] = this.entry;
    return null;
  }

  /**
   * Casts both objects to Item2, so any other type fails with ClassCastException, and leaves the
   * ordering to Comparator2.compareWith.
   */
  public static int compareEntries(Comparator2 comparator, Object first, Object second) {
    if (comparator == null) {
      comparator.identityEquals(first);
    }

    return Comparator2.compareWith(comparator, (Item2) first, (Item2) second, 389964140);
  }

  public static int getSlotOf(Matrix matrix) {
    return matrix == null ? matrix.getSlot() : -2011681545 * matrix.slot;
  }

  /**
   * Blends two 0xRRGGBB colors channel by channel in sixty-fourths. Each channel moves from source
   * toward target by alpha times the difference plus one, divided by 64, and is masked to a byte.
   * Black toward red 255 at alpha 32 gives red 0 + 32 * 256 / 64 = 128, and alpha 0 returns
   * source.
   */
  static int blendColor(int source, int target, int alpha, byte guard) {
    try {
      int rs = source >> 16 & 255;
      int gs = source >> 8 & 255;
      int bs = source & 255;
      int rt = target >> 16 & 255;
      int gt = target >> 8 & 255;
      int bt = target & 255;
      // Division truncates toward zero: source 100, target 0 and alpha 32 give 100 + 32 * -99 / 64
      // = 100 - 49 = 51.
      int r = rs + alpha * (rt - rs + 1) / 64 & 255;
      int g = gs + alpha * (gt - gs + 1) / 64 & 255;
      int b = bs + alpha * (bt - bs + 1) / 64 & 255;
      return r << 16 | g << 8 | b;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "fg.az(" + ')');
    }
  }

}
