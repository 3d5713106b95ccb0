/*
 * Runs a chain of shader passes over an input texture and draws the result. queueScene hands over
 * a CaptureSession under the object lock. drawTexture then takes the newest scene with takeScene,
 * which keeps it for later frames. It sizes two RenderTargets to the frame and runs each
 * CaseBinding in order, ping-ponging between the targets so each pass reads the texture written by
 * the one before. The last item is drawn with drawQuad onto whatever framebuffer is bound when
 * drawTexture is called.
 */
package com.jallelor.sdk.shader;

import android.opengl.GLES20;

import com.jallelor.sdk.gl.RenderTarget;
import com.jallelor.sdk.gl.ShaderRenderer;

import java.util.ArrayList;

public final class FrameRenderer
  extends ShaderRenderer
{
  private RenderTarget primaryTexture;
  /**
   * Written by queueScene and consumed by takeScene, both synchronized, so a scene queued from
   * another thread is picked up at the start of the next frame.
   */
  private CaptureSession pendingScene;
  private RenderTarget secondaryTexture;
  /**
   * Kept after being taken, so frames with no newly queued scene redraw the last scene.
   */
  private CaptureSession activeScene;
  
  /**
   * A scene queued before the previous one was taken replaces it; only the latest counts.
   */
  public final synchronized void queueScene(CaptureSession paramFrameData)
  {
    this.pendingScene = paramFrameData;
  }
  
  @Override
  public final void drawTexture(final int textureId, final int width, final int height)
  {
    CaptureSession itemList = takeScene();
    ArrayList<CaseBinding> subItems = itemList.items;
    
    bindTextures(width, height);
    
    int size = subItems.size();
    int index = 0;
    RenderTarget currentTarget = null;
    
    // Passes alternate between the two render targets, each reading the previous one's output;
    // the last pass draws to the current framebuffer.
    for (CaseBinding subItem : subItems)
    {
      index++;
      RenderTarget targetToDraw;
      int drawTexture;
      
      // With three items: pass 1 reads textureId into primary, pass 2 reads primary into
      // secondary, and pass 3 reads secondary and goes to drawQuad.
      if (index == 1)
      {
        targetToDraw = primaryTexture;
        drawTexture = textureId;
      }
      else if (currentTarget == primaryTexture)
      {
        targetToDraw = secondaryTexture;
        drawTexture = primaryTexture.getTextureId();
      }
      else
      {
        drawTexture = secondaryTexture.getTextureId();
        targetToDraw = primaryTexture;
      }
      
      currentTarget = targetToDraw;
      // On the final item the chosen target is not drawn into, except when there is a single item.
      if (index == size)
      {
        // A lone item is first rendered into primary from the source texture, then drawn again by
        // drawQuad, also from the source texture.
        if (size == 1) {
          drawItem(subItem, width, height, drawTexture, textureId, targetToDraw);
        }
        drawQuad(subItem, width, height, drawTexture);
        break;
      }
      
      drawItem(subItem, width, height, drawTexture, textureId, targetToDraw);
    }
  }
  
  /**
   * Enabled items get both the previous pass's texture and the frame's source texture; others get
   * only the previous texture.
   */
  private void drawItem(final CaseBinding item, final int width, final int height, final int inputTexture, final int outputTexture, final RenderTarget target)
  {
    if (item.isEnabled())
    {
      drawCleared(item, width, height, inputTexture, outputTexture, target);
    }
    else
    {
      renderPass(item, width, height, inputTexture, target);
    }
  }
  
  private void drawQuad(final CaseBinding item, final int width, final int height, final int inputTexture)
  {
    final int position = item.getPosition();
    final int[] textures = { inputTexture };
    final int[][] offsets = { { width, height }, { width, height } };
    
    applyTextures(position, textures, offsets);
    item.render();
    GLES20.glDrawArrays(5, 0, 4);
  }
  
  private void drawCleared(final CaseBinding item, final int width, final int height, final int inputA, final int inputB, final RenderTarget target)
  {
    final int position = item.getPosition();
    final int[] textures = { inputA, inputB };
    final int[][] offsets = { { width, height }, { width, height } };
    
    applyTextures(position, textures, offsets);
    item.render();
    
    target.attachTextures();
    // Clears the target's color before drawing over it.
    GLES20.glClear(16384);
    GLES20.glDrawArrays(5, 0, 4);

    // After unbinding, the now-bound framebuffer is cleared as well.
    RenderTarget.unbindFramebuffer();
    GLES20.glClear(16384);
  }
  
  private void renderPass(final CaseBinding item, final int width, final int height, final int inputTexture, final RenderTarget target)
  {
    final int position = item.getPosition();
    final int[] textures = { inputTexture };
    final int[][] offsets = { { width, height }, { width, height } };
    
    applyTextures(position, textures, offsets);
    item.render();
    
    target.attachTextures();
    GLES20.glClear(16384);
    GLES20.glDrawArrays(5, 0, 4);

    RenderTarget.unbindFramebuffer();
    GLES20.glClear(16384);
  }
  
  public FrameRenderer(final float[] matrix)
  {
    super(matrix);
  }
  
  // Recreates a render target when it is missing or its size no longer matches.
  private void bindTextures(final int width, final int height)
  {
    // Checking the size each frame lets a resize reallocate both targets before any pass uses
    // them.
    if (primaryTexture == null || primaryTexture.getHeight() != height || primaryTexture.getWidth() != width) {
      if (primaryTexture != null) {
        primaryTexture.release();
      }
      primaryTexture = new RenderTarget(width, height, 33988);
    }
    if (secondaryTexture == null || secondaryTexture.getHeight() != height || secondaryTexture.getWidth() != width) {
      if (secondaryTexture != null) {
        secondaryTexture.release();
      }
      secondaryTexture = new RenderTarget(width, height, 33989);
    }
  }
  
  /**
   * Moves a pending scene into activeScene under the lock that queueScene also uses.
   */
  private synchronized CaptureSession takeScene()
  {
    if (pendingScene != null)
    {
      activeScene = pendingScene;
      pendingScene = null;
    }
    return activeScene;
  }
}
