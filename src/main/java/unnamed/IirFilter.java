/*
 * Decodes a two-channel cascaded filter description from a PacketBuffer2 and turns it into
 * polynomial coefficients. readParams or readParamsAlt fills per-instance tables. These hold two
 * settings, A and B, for each stage and for the overall level. The compute methods then blend A
 * and B by a factor roe and build a second-order section per stage from a blended attenuation and
 * frequency. They multiply the sections together. Results land in static arrays shared by all
 * instances, so each compute call for a channel overwrites the previous result for that channel.
 */
package unnamed;

public class IirFilter {

  static final float maxOrder = 8.0F;
  /**
   * Blended linear gain scaled by 65536 and truncated toward zero; only compute calls for channel
   * 0 update it.
   */
  static int gainFixed;
  /**
   * Per-channel float coefficients, where index n holds the z^-(n+1) term of a polynomial whose
   * leading 1 is implicit; width 8 fits four stages of two terms.
   */
  static float[][] coefficients = new float[2][8];
  /**
   * Indexed [channel][setting][stage], setting 0 being A and 1 being B; holds raw unsigned 16-bit
   * values, sized 2x2x4 by the constructor.
   */
  int[][][] frequencyTable;
  /**
   * Overall level for settings A and B, blended by roe into the channel-0 gain.
   */
  int[] levels;
  /**
   * Same shape as frequencyTable; raw per-stage values that computeAttenuation turns into a pole
   * radius.
   */
  int[][][] gains;
  /**
   * Fixed-point copy of coefficients; only the first 2*stageCount entries are rewritten per call,
   * so later entries keep values from earlier calls.
   */
  static int[][] fixedCoefficients = new int[2][8];
  static float gain;
  /**
   * Stages per channel, 0 to 4, set by setStageCounts; 0 means the channel yields no coefficients.
   */
  int[] stageCount = new int[2];

  static final float maxLevel = 100.0F;
  static final int frequencyShift = 4;
  /**
   * Frequency at octave 0 in octaveToOmega; each added unit of octave doubles it.
   */
  static final float baseFrequency = 32.703197F;

  // <uint8 stage counts> (high nibble: channel 0, low nibble: channel 1)
  // If nonzero:
  // <uint16 levelA> <uint16 levelB>
  // <uint8 activityMask>
  // Then:
  //   - uint16 frequencyA[s]
  //   - uint16 gainA[s]
  //   where s = stageCount[c]
  // Then (only for channels/stages active in the mask):
  //   - uint16 frequencyB[s]
  //   - uint16 gainB[s]
  // call hook when anything varies between A and B
  final void readParams(PacketBuffer2 src, Envelope context) {
    // Example: 0x32 gives channel 0 three stages and channel 1 two. If either nibble exceeds 4,
    // setStageCounts throws before any further byte is read, leaving the buffer just past this
    // byte.
    int combined = PacketBuffer2.readUnsignedByteStatic(src, (byte) -85);
    this.setStageCounts(combined);

    if (combined != 0) {
      this.levels[0] = PacketBuffer2.readUnsignedShortStatic(src, (byte) 44);
      this.levels[1] = PacketBuffer2.readUnsignedShortStatic(src, (byte) 77);
      // Bit (channel*4 + stage) says whether that stage carries its own B values; channel 1 stage
      // 2 is bit 6 (0x40). The level pair is always read and is not governed by the mask.
      int activityMask = PacketBuffer2.readUnsignedByteStatic(src, (byte) -2);

      // All A values come first, frequency then gain per stage, channel 0 before channel 1; the B
      // pass below reads in the same order, so both must match the writer.
      for (int channel = 0; channel < 2; ++channel) {
        for (int stage = 0; stage < this.stageCount[channel]; ++stage) {
          this.frequencyTable[channel][0][stage] = PacketBuffer2.readUnsignedShortStatic(src, (byte) 85);
          this.gains[channel][0][stage] = PacketBuffer2.readUnsignedShortStatic(src, (byte) 45);
        }
      }

      for (int channel = 0; channel < 2; ++channel) {
        for (int stage = 0; stage < this.stageCount[channel]; ++stage) {
          if ((activityMask & 1 << (channel << 2) << stage) != 0) {
            this.frequencyTable[channel][1][stage] = PacketBuffer2.readUnsignedShortStatic(src, (byte) 49);
            this.gains[channel][1][stage] = PacketBuffer2.readUnsignedShortStatic(src, (byte) 26);
          } else {
            this.frequencyTable[channel][1][stage] = this.frequencyTable[channel][0][stage];
            this.gains[channel][1][stage] = this.gains[channel][0][stage];
          }
        }
      }

      // The hook fires only when something can differ between A and B: a set mask bit or unequal
      // levels.
      if (activityMask != 0 || this.levels[1] != this.levels[0]) {
        context.onRead(src);
      }
    } else {
      this.levels[1] = 0;
      this.levels[0] = 0;
    }
  }

  // Same layout as readParams
  final void readParamsAlt(PacketBuffer2 src, Envelope context) {
    int combined = PacketBuffer2.readUnsignedByteStatic(src, (byte) -13);
    this.setStageCounts(combined);

    if (combined != 0) {
      this.levels[0] = PacketBuffer2.readUnsignedShortStatic(src, (byte) 94);
      this.levels[1] = PacketBuffer2.readUnsignedShortStatic(src, (byte) 8);
      int activityMask = PacketBuffer2.readUnsignedByteStatic(src, (byte) -71);

      for (int channel = 0; channel < 2; ++channel) {
        for (int stage = 0; stage < this.stageCount[channel]; ++stage) {
          this.frequencyTable[channel][0][stage] = PacketBuffer2.readUnsignedShortStatic(src, (byte) 58);
          this.gains[channel][0][stage] = PacketBuffer2.readUnsignedShortStatic(src, (byte) 29);
        }
      }

      for (int channel = 0; channel < 2; ++channel) {
        for (int stage = 0; stage < this.stageCount[channel]; ++stage) {
          if ((activityMask & 1 << (channel << 2) << stage) != 0) {
            this.frequencyTable[channel][1][stage] = PacketBuffer2.readUnsignedShortStatic(src, (byte) 89);
            this.gains[channel][1][stage] = PacketBuffer2.readUnsignedShortStatic(src, (byte) 8);
          } else {
            this.frequencyTable[channel][1][stage] = this.frequencyTable[channel][0][stage];
            this.gains[channel][1][stage] = this.gains[channel][0][stage];
          }
        }
      }

      if (activityMask != 0 || this.levels[1] != this.levels[0]) {
        context.onRead(src);
      }
    } else {
      this.levels[1] = 0;
      this.levels[0] = 0;
    }
  }

  private void setStageCounts(int combined) {
    int first = combined >> 4;
    int second = combined & 0xF;
    // Both nibbles are checked before either is stored, so on failure stageCount keeps its
    // previous values; a nibble can reach 15, and the table length of 4 rejects anything above 4.
    if (first > this.frequencyTable[0][0].length || second > this.frequencyTable[1][0].length) {
      throw new IllegalStateException();
    }
    this.stageCount[0] = first;
    this.stageCount[1] = second;
  }

  /**
   * Performs the same computation as computeCoefficients on patch rather than this, writing the
   * same shared static arrays.
   */
  static int updateCoefficients(IirFilter patch, int depth, float roe) {
    if (patch == null) {
      patch.attenuationAtAltTwo(depth, depth, roe);
    }

    if (depth == 0) {
      // Level blended as levels[0] + (levels[1]-levels[0])*roe, so roe 0 picks A and roe 1 picks
      // B; it then becomes a power of 0.1, so a blended level of 0 gives gain 1 and gainFixed
      // 65536, and larger levels give smaller gains.
      IirFilter.gain = (float) Math.pow(0.1D, ((patch.levels[0] + (patch.levels[1] - patch.levels[0]) * roe) * 0.0030517578F / 20.0F));
      IirFilter.gainFixed = (int) (IirFilter.gain * 65536.0F);
    }

    // A channel with no stages returns 0 without touching coefficients, leaving their previous
    // contents in place.
    if (patch.stageCount[depth] == 0) {
      return 0;
    } else {
      float attenuation = patch.computeAttenuation(depth, 0, roe);
      IirFilter.coefficients[depth][0] = -2.0F * attenuation * (float) Math.cos(patch.frequencyAt(depth, 0, roe));
      IirFilter.coefficients[depth][1] = attenuation * attenuation;
      for (int stage = 1; stage < patch.stageCount[depth]; ++stage) {
        attenuation = patch.computeAttenuation(depth, stage, roe);
        float b1 = -2.0F * attenuation * (float) Math.cos(patch.frequencyAt(depth, stage, roe));
        float b2 = attenuation * attenuation;
        IirFilter.coefficients[depth][stage * 2 + 1] = IirFilter.coefficients[depth][stage * 2 - 1] * b2;
        IirFilter.coefficients[depth][stage * 2] = IirFilter.coefficients[depth][stage * 2 - 1] * b1 + IirFilter.coefficients[depth][stage * 2 - 2] * b2;
        for (int l = stage * 2 - 1; l >= 2; --l) {
          IirFilter.coefficients[depth][l] += IirFilter.coefficients[depth][l - 1] * b1 + IirFilter.coefficients[depth][l - 2] * b2;
        }
        IirFilter.coefficients[depth][1] += IirFilter.coefficients[depth][0] * b1 + b2;
        IirFilter.coefficients[depth][0] += b1;
      }

      if (depth == 0) {
        for (int idx = 0; idx < patch.stageCount[0] * 2; ++idx) {
          IirFilter.coefficients[0][idx] *= IirFilter.gain;
        }
      }

      for (int i = 0; i < patch.stageCount[depth] * 2; ++i) {
        IirFilter.fixedCoefficients[depth][i] = (int) (IirFilter.coefficients[depth][i] * 65536.0F);
      }

      return patch.stageCount[depth] * 2;
    }
  }

  /**
   * Performs the same computation as updateCoefficients.
   */
  static int updateCoefficientsAlt(IirFilter patch, int depth, float roe) {
    if (patch == null) {
      patch.frequencyAtAltTwo(depth, depth, roe);
    }

    if (depth == 0) {
      IirFilter.gain = (float) Math.pow(0.1D, ((patch.levels[0] + (patch.levels[1] - patch.levels[0]) * roe) * 0.0030517578F / 20.0F));
      IirFilter.gainFixed = (int) (IirFilter.gain * 65536.0F);
    }

    if (patch.stageCount[depth] == 0) {
      return 0;
    } else {
      float attenuation = patch.computeAttenuation(depth, 0, roe);
      IirFilter.coefficients[depth][0] = -2.0F * attenuation * (float) Math.cos(patch.frequencyAt(depth, 0, roe));
      IirFilter.coefficients[depth][1] = attenuation * attenuation;
      for (int stage = 1; stage < patch.stageCount[depth]; ++stage) {
        attenuation = patch.computeAttenuation(depth, stage, roe);
        float b1 = -2.0F * attenuation * (float) Math.cos(patch.frequencyAt(depth, stage, roe));
        float b2 = attenuation * attenuation;
        IirFilter.coefficients[depth][stage * 2 + 1] = IirFilter.coefficients[depth][stage * 2 - 1] * b2;
        IirFilter.coefficients[depth][stage * 2] = IirFilter.coefficients[depth][stage * 2 - 1] * b1 + IirFilter.coefficients[depth][stage * 2 - 2] * b2;
        for (int l = stage * 2 - 1; l >= 2; --l) {
          IirFilter.coefficients[depth][l] += IirFilter.coefficients[depth][l - 1] * b1 + IirFilter.coefficients[depth][l - 2] * b2;
        }
        IirFilter.coefficients[depth][1] += IirFilter.coefficients[depth][0] * b1 + b2;
        IirFilter.coefficients[depth][0] += b1;
      }

      if (depth == 0) {
        for (int idx = 0; idx < patch.stageCount[0] * 2; ++idx) {
          IirFilter.coefficients[0][idx] *= IirFilter.gain;
        }
      }

      for (int i = 0; i < patch.stageCount[depth] * 2; ++i) {
        IirFilter.fixedCoefficients[depth][i] = (int) (IirFilter.coefficients[depth][i] * 65536.0F);
      }

      return patch.stageCount[depth] * 2;
    }
  }

  // Compute coefficients for a given depth/log param
  int computeCoefficients(int depth, float roe) {
    // depth is the channel index; only channel 0 refreshes the shared gain, and only channel 0's
    // coefficients are scaled by it below.
    if (depth == 0) {
      gain = (float) Math.pow(0.1D, (levels[0] + (levels[1] - levels[0]) * roe) * 0.0030517578F / 20.0F);
      gainFixed = (int) (gain * 65536.0F);
    }

    if (stageCount[depth] == 0) {
      return 0;
    } else {
      // Each stage is the section 1 + b1 z^-1 + b2 z^-2 with b1 = -2r cos(omega) and b2 = r^2,
      // whose roots lie at radius r and angle plus or minus omega; a stage with r = 0 contributes
      // nothing.
      float attenuation = computeAttenuation(depth, 0, roe);
      coefficients[depth][0] = -2.0F * attenuation * (float) Math.cos(frequencyAt(depth, 0, roe));
      coefficients[depth][1] = attenuation * attenuation;
      for (int stage = 1; stage < stageCount[depth]; ++stage) {
        attenuation = computeAttenuation(depth, stage, roe);
        float b1 = -2.0F * attenuation * (float) Math.cos(frequencyAt(depth, stage, roe));
        float b2 = attenuation * attenuation;
        // Multiplies the running polynomial by the new section; the two new top terms come from
        // the old top terms and are written first because they extend past the old length.
        coefficients[depth][stage * 2 + 1] = coefficients[depth][stage * 2 - 1] * b2;
        coefficients[depth][stage * 2] = coefficients[depth][stage * 2 - 1] * b1 + coefficients[depth][stage * 2 - 2] * b2;
        // Walks downward so each update still reads unmodified lower entries; going upward would
        // feed already-updated terms back into the product.
        for (int idx = stage * 2 - 1; idx >= 2; --idx) {
          coefficients[depth][idx] += coefficients[depth][idx - 1] * b1 + coefficients[depth][idx - 2] * b2;
        }
        // The low terms also pick up the implicit leading 1, so index 1 gains b2 and index 0 gains
        // b1. Example: [a1, a2] times (b1, b2) gives [a1+b1, a2+a1*b1+b2, a1*b2+a2*b1, a2*b2].
        coefficients[depth][1] += coefficients[depth][0] * b1 + b2;
        coefficients[depth][0] += b1;
      }

      // Folds the gain into channel 0's polynomial; channel 1 stays unscaled.
      if (depth == 0) {
        for (int i = 0; i < stageCount[0] * 2; ++i) {
          coefficients[0][i] *= gain;
        }
      }

      // 16 fractional bits; the cast truncates toward zero, so 0.5 becomes 32768 and -0.3 becomes
      // -19660.
      for (int i = 0; i < stageCount[depth] * 2; ++i) {
        fixedCoefficients[depth][i] = (int) (coefficients[depth][i] * 65536.0F);
      }

      // Returns how many coefficients were written: 2 per stage, at most 8.
      return stageCount[depth] * 2;
    }
  }

  // Interpolates the stage gain between its two settings using roe
  // and converts it from fixed-point dB to linear
  float attenuationAtAltTwo(int channel, int stage, float roe) {
    // Applies r = 1 - 10^(-x/20) to the scaled blend: a raw gain of 0 gives r = 0, and larger raw
    // gains push r toward 1.
    float attenuationDb = gains[channel][0][stage] + (roe * (gains[channel][1][stage] - gains[channel][0][stage]));
    // Attenuation = dB to linear
    return 1.0F - (float) Math.pow(10.0D, -((attenuationDb * 0.0015258789F) / 20.0F));
  }

  /**
   * Uses the same formula as computeAttenuation.
   */
  float attenuationAtAlt(int channel, int stage, float roe) {
    float attenuationDb = gains[channel][0][stage] + (roe * (gains[channel][1][stage] - gains[channel][0][stage]));
    return 1.0F - (float) Math.pow(10.0D, -((attenuationDb * 0.0015258789F) / 20.0F));
  }

  float attenuationAtAltThree(int channel, int stage, float roe) {
    float attenuationDb = gains[channel][0][stage] + (roe * (gains[channel][1][stage] - gains[channel][0][stage]));
    return 1.0F - (float) Math.pow(10.0D, -((attenuationDb * 0.0015258789F) / 20.0F));
  }

  // Convert "octave" fixed-point to angular cutoff frequency
  static float octaveToOmegaAlt(float octave) {
    // Gives the same result as octaveToOmega.
    return 3.1415927F * (baseFrequency * (float) Math.pow(2.0D, octave)) / 11025.0F;
  }

  // Alternative compute coefficients variant
  int computeCoefficientsAlt(int example, float roe) {
    // example is the channel index; each step matches computeCoefficients.
    if (example == 0) {
      gain = (float) Math.pow(0.1D, ((levels[0] + (levels[1] - levels[0]) * roe) * 0.0030517578F / 20.0F));
      gainFixed = (int) (gain * 65536.0F);
    }

    if (stageCount[example] == 0) {
      return 0;
    }

    // First stage
    float v = computeAttenuation(example, 0, roe);
    coefficients[example][0] = -2.0F * v * (float) Math.cos(frequencyAt(example, 0, roe));
    coefficients[example][1] = v * v;

    // Cascade additional stages
    for (int stage = 1; stage < stageCount[example]; ++stage) {
      v = computeAttenuation(example, stage, roe);
      float coefficientC = -2.0F * v * (float) Math.cos(frequencyAt(example, stage, roe));
      float coefficientD = v * v;
      coefficients[example][stage * 2 + 1] = coefficients[example][stage * 2 - 1] * coefficientD;
      coefficients[example][stage * 2] = coefficients[example][stage * 2 - 1] * coefficientC + coefficients[example][stage * 2 - 2] * coefficientD;
      for (int k = stage * 2 - 1; k >= 2; --k) {
        coefficients[example][k] += coefficients[example][k - 1] * coefficientC + coefficients[example][k - 2] * coefficientD;
      }
      coefficients[example][1] += coefficients[example][0] * coefficientC + coefficientD;
      coefficients[example][0] += coefficientC;
    }

    // Apply global gain for channel 0
    if (example == 0) {
      for (int k = 0; k < stageCount[0] * 2; ++k) {
        coefficients[0][k] *= gain;
      }
    }

    // Copy to fixed table
    for (int k = 0; k < stageCount[example] * 2; ++k) {
      fixedCoefficients[example][k] = (int) (coefficients[example][k] * 65536.0F);
    }

    return stageCount[example] * 2;
  }

  /**
   * Same algorithm as computeCoefficients, giving identical results for identical state.
   */
  int computeCoefficientsAltTwo(int depth, float roe) {
    if (depth == 0) {
      gain = (float) Math.pow(0.1D, (levels[0] + (levels[1] - levels[0]) * roe) * 0.0030517578F / 20.0F);
      gainFixed = (int) (gain * 65536.0F);
    }

    if (stageCount[depth] == 0) {
      return 0;
    } else {
      float attenuation = computeAttenuation(depth, 0, roe);
      coefficients[depth][0] = -2.0F * attenuation * (float) Math.cos(frequencyAt(depth, 0, roe));
      coefficients[depth][1] = attenuation * attenuation;
      for (int stage = 1; stage < stageCount[depth]; ++stage) {
        attenuation = computeAttenuation(depth, stage, roe);
        float b1 = -2.0F * attenuation * (float) Math.cos(frequencyAt(depth, stage, roe));
        float b2 = attenuation * attenuation;
        coefficients[depth][stage * 2 + 1] = coefficients[depth][stage * 2 - 1] * b2;
        coefficients[depth][stage * 2] = coefficients[depth][stage * 2 - 1] * b1 + coefficients[depth][stage * 2 - 2] * b2;
        for (int idx = stage * 2 - 1; idx >= 2; --idx) {
          coefficients[depth][idx] += coefficients[depth][idx - 1] * b1 + coefficients[depth][idx - 2] * b2;
        }
        coefficients[depth][1] += coefficients[depth][0] * b1 + b2;
        coefficients[depth][0] += b1;
      }

      if (depth == 0) {
        for (int i = 0; i < stageCount[0] * 2; ++i) {
          coefficients[0][i] *= gain;
        }
      }

      for (int i = 0; i < stageCount[depth] * 2; ++i) {
        fixedCoefficients[depth][i] = (int) (coefficients[depth][i] * 65536.0F);
      }

      return stageCount[depth] * 2;
    }
  }

  // Cutoff frequency for stage at base (f scale)
  float frequencyAtAltTwo(int channel, int stage, float roe) {
    // Interpolate "octave" fixed-point and convert to angular frequency
    return octaveToOmega((frequencyTable[channel][0][stage] + roe * (frequencyTable[channel][1][stage] - frequencyTable[channel][0][stage])) * 0.00012207031F);
  }

  /**
   * Gives the same result as frequencyAt.
   */
  float frequencyAtAlt(int channel, int stage, float roe) {
    return octaveToOmega((frequencyTable[channel][0][stage] + roe * (frequencyTable[channel][1][stage] - frequencyTable[channel][0][stage])) * 0.00012207031F);
  }

  float frequencyAtAltThree(int channel, int stage, float roe) {
    return octaveToOmega((frequencyTable[channel][0][stage] + roe * (frequencyTable[channel][1][stage] - frequencyTable[channel][0][stage])) * 0.00012207031F);
  }

  static float octaveToOmega(float octave) {
    // Octave 0 gives baseFrequency, octave 1 twice that, and octave -1 half.
    float hz = baseFrequency * (float) Math.pow(2.0D, octave);
    // Octave 0 thus yields about 0.00932.
    return 3.1415927F * hz / 11025.0F;
  }

  // Cutoff frequency for a stage, interpolated by roe
  float frequencyAt(int channel, int stage, float roe) {
    // Interpolates between the two frontier coefficient pairs using the log param
    float octave = frequencyTable[channel][0][stage] + roe * (frequencyTable[channel][1][stage] - frequencyTable[channel][0][stage]);
    // Convert "octave" fixed-point to angular frequency
    return octaveToOmega(octave * 0.00012207031F);
  }

  float computeAttenuation(int channel, int stage, float roe) {
    // Called by every coefficient builder for each stage; roe 0.5 gives the midpoint of the A and
    // B raw gains.
    float dB = gains[channel][0][stage] + roe * (gains[channel][1][stage] - gains[channel][0][stage]);
    float level = dB * 0.0015258789F;
    return 1.0F - (float) Math.pow(10.0D, -(level / 20.0F));
  }

  // Initialize arrays for params
  IirFilter() {
    // The stage dimension of 4 sets the per-channel limit that setStageCounts enforces.
    this.frequencyTable = new int[2][2][4];
    this.gains = new int[2][2][4];
    this.levels = new int[2];
  }
}
